package app.util

import android.widget.EditText
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.User
import java.util.concurrent.TimeUnit

object MentionHelper {

    fun handleMentionInput(
        editText: EditText,
        subscriptions: hc.a_2?,
        onQuery: ((String) -> Unit)?,
        onNoQuery: (() -> Unit)?
    ) {
        val listItem = editText.text.split(*charArrayOf())

        if (!editText.text.contains("@") || listItem.isEmpty()) {
            subscriptions?.d()
            onNoQuery?.invoke()
            return
        }

        // An empty last component leaves any pending query untouched
        if (listItem.last().isEmpty()) {
            return
        }

        val termCount = listItem.last().split(*charArrayOf()).size - 1
        if (termCount <= 2) {
            subscriptions?.d()
            subscriptions?.a(
                ec.g_2.u(500, TimeUnit.MILLISECONDS)
                    .l(gc.a_2.a())
                    .p {
                        onQuery?.invoke(listItem.last())
                    }
            )
        } else {
            subscriptions?.d()
            onNoQuery?.invoke()
        }
    }

    fun addMention(taggedUsers: MutableList<User>, user: User, editText: EditText, infoTags: MutableMap<Int, User>, onTagsChanged: (() -> Unit)?) {
        val indexT = editText.text.toString().lastIndexOf("@")
        if (infoTags[indexT] != null) {
            taggedUsers.remove(infoTags[indexT])
        }

        taggedUsers.add(user)
        infoTags[indexT] = user

        val content = editText.text.toString().replaceAfterLast('@', "${user.fullName} ")
        onTagsChanged?.invoke()

        editText.setHighlightedText(
            taggedUsers.mapIndexed { idx, tag ->
                if (idx == taggedUsers.size - 1) "@${tag.fullName} "
                else "@${tag.fullName}"
            },
            color = R.color.color_blue_0A99D6,
            textFont = "Lato-Regular",
            nodes = taggedUsers.mapIndexed { idx, _ -> idx },
            text = content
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

        if (listIndex.size > infoTags.size) {
            onTagsChanged?.invoke()
            editText.setHighlightedText(
                texts = infoTags.map { "@${it.value.fullName}" },
                color = R.color.color_blue_0A99D6,
                textFont = "Lato-Regular",
                nodes = infoTags.map { it.key },
                text = text
            )
        }

        indexTagBefore?.also {
            editText.setSelection(it)
        }
    }

}
