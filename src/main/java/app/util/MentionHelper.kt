/*
 * Drives @-mention editing in an EditText. handleMentionInput turns typed text into debounced
 * queries, addMention puts a chosen user's name after the last @, and updateMentions keeps tags in
 * step with later edits. Callers own the taggedUsers and infoTags collections and pass the same
 * ones to both methods, with infoTags mapping each tag's @ index to its user.
 */
package app.util

import android.widget.EditText
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

object MentionHelper {

    fun handleMentionInput(
        editText: EditText,
        subscriptions: CompositeDisposable?,
        onQuery: ((String) -> Unit)?,
        onNoQuery: (() -> Unit)?
    ) {
        // The text after the last @ is the query, while it has at most three words.
        val listItem = editText.text.split('@')

        if (!editText.text.contains("@") || listItem.isEmpty()) {
            subscriptions?.clear()
            onNoQuery?.invoke()
            return
        }

        // An empty last component leaves any pending query untouched
        if (listItem.last().isEmpty()) {
            return
        }

        // termCount counts the spaces in the last segment. "hi @John Ro" gives 1 and queries "John
        // Ro", while four words give 3 and end the query.
        val termCount = listItem.last().split(' ').size - 1
        if (termCount <= 2) {
            // Clearing first cancels the previous timer, so only a 500 ms pause after the last
            // keystroke fires onQuery on the main thread. With null subscriptions the timer is
            // never created.
            subscriptions?.clear()
            subscriptions?.add(
                Single.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onQuery?.invoke(listItem.last())
                    }
            )
        } else {
            subscriptions?.clear()
            onNoQuery?.invoke()
        }
    }

    fun addMention(taggedUsers: MutableList<User>, user: User, editText: EditText, infoTags: MutableMap<Int, User>, onTagsChanged: (() -> Unit)?) {
        val indexT = editText.text.toString().lastIndexOf("@")
        // A user already tagged at this @ is replaced rather than added twice. With no @ in the
        // text the key is -1 and content stays unchanged.
        if (infoTags[indexT] != null) {
            taggedUsers.remove(infoTags[indexT])
        }

        taggedUsers.add(user)
        infoTags[indexT] = user

        val content = editText.text.toString().replaceAfterLast('@', "${user.fullName} ")
        onTagsChanged?.invoke()

        editText.highlightTexts(
            taggedUsers.mapIndexed { idx, tag ->
                if (idx == taggedUsers.size - 1) "@${tag.fullName} "
                else "@${tag.fullName}"
            },
            color = R.color.color_blue_0A99D6,
            fontName = "Lato-Regular",
            positions = taggedUsers.mapIndexed { idx, _ -> idx },
            text1 = content
        )

        editText.post {
            editText.setSelection(content.length)
        }
    }

    fun updateMentions(
        editText: EditText,
        infoTags: MutableMap<Int, User>,
        taggedUsers: MutableList<User>,
        start: Int,
        count: Int,
        onTagsChanged: (() -> Unit)?
    ) {
        if (editText.text.trim().isEmpty()) {
            infoTags.clear()
            taggedUsers.clear()
            return
        }

        var text = editText.text.toString()
        var lengthTagBefore: Int? = null
        var indexTagBefore: Int? = null

        // Drop a tag hit by a deletion and shift the positions of the tags after the edit
        val listIndex = arrayListOf<Int>()
        // A deletion (negative count) that starts inside a tag cuts the rest of that tag from
        // text. For example, a tag "@Ann" at 6 with one character deleted at 8 removes 6..8 and
        // sets the shift to 4.
        infoTags.forEach { (index, tag) ->
            if (start <= index + tag.fullName.length) {
                if (count < 0 && index <= start) {
                    lengthTagBefore = tag.fullName.length + 1
                    indexTagBefore = index
                    val range = index..(index + tag.fullName.length + count)
                    text = text.removeRange(range = range)
                }
            }

            var newTag = index
            if (index >= start) {
                // Tags at or after the edit move back by the cut tag's length when one was cut,
                // and otherwise by count. In the example, a later tag at 20 moves to 16.
                newTag = lengthTagBefore?.let { index - it } ?: (index + count)
            }

            listIndex.add(newTag)
        }

        infoTags.clear()
        val listTagCondition = arrayListOf<Int>()
        listIndex.forEachIndexed { idx, i ->
            if (text.indexOf("@${taggedUsers[idx].fullName}", i) != -1) {
                infoTags[i] = taggedUsers[idx]
            } else {
                listTagCondition.add(idx)
            }
        }

        listTagCondition.reversed().forEach {
            taggedUsers.removeAt(it)
        }

        // The callback and the re-highlight run only when fewer tags survive than were tracked.
        if (listIndex.size > infoTags.size) {
            onTagsChanged?.invoke()
            editText.highlightTexts(
                texts = infoTags.map { "@${it.value.fullName}" },
                color = R.color.color_blue_0A99D6,
                fontName = "Lato-Regular",
                positions = infoTags.map { it.key },
                text1 = text
            )
        }

        indexTagBefore?.also {
            editText.setSelection(it)
        }
    }

}
