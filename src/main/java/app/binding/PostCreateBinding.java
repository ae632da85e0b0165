/*
 * Binds an inflated post-creation layout with a ConstraintLayout root to fields for its action
 * rows, avatars, text input, repost and link previews, tag and organization lists, media scroller
 * and feed view. bind looks up 26 child ids in a fixed order, stops at the first that is absent
 * and throws a NullPointerException naming it, and otherwise passes every found view to the
 * constructor. The constructor stores 22 of them as public fields beside the root.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontEditText;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.feed.FeedRepostView;
import com.brirodex.app.ui.custom.feed.WayvFeedView;
import com.brirodex.app.ui.custom.preview_link.PreviewLink;

/**
 * PostCreateBinding is a binding class.
 */
public final class PostCreateBinding implements ViewBinding {
	/**
	 * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout, and is a
	 * different object from layoutRoot, which bind finds among its children.
	 */
	@NonNull private final ConstraintLayout rootView;

	/**
	 * Found under R.id.addCompanyNonprofitView; several fields here have names that differ from
	 * their layout ids, so renaming an id means editing its lookup in bind, not the field.
	 */
	@NonNull public final LinearLayout addCompanyNonprofitLayout;

	@NonNull public final LinearLayout addPhotoVideoLayout;

	@NonNull public final ImageView avatarCompanyImage;

	@NonNull public final ImageView avatarProfileImage;

	@NonNull public final ImageView dropDownButton;

	@NonNull public final FontTextView postWayButton;

	@NonNull public final LinearLayout companyLayout;

	@NonNull public final CardView linkPreviewCard;

	@NonNull public final FontEditText editTextPost;

	@NonNull public final FeedRepostView feedRepostView;

	@NonNull public final Guideline leftGuideline;

	@NonNull public final ImageView removeImage;

	/**
	 * Looked up by R.id.layoutRoot inside rootView, so it is a descendant and not the view getRoot
	 * returns.
	 */
	@NonNull public final ConstraintLayout layoutRoot;

	@NonNull public final LinearLayout mediaLayout;

	@NonNull public final View overlayRepostView;

	@NonNull public final PreviewLink previewLink;

	@NonNull public final RecyclerView organizationsList;

	@NonNull public final RecyclerView userTagsList;

	@NonNull public final HorizontalScrollView photoVideoScroll;

	@NonNull public final FontTextView companyNameText;

	@NonNull public final WayvFeedView wayvFeed;

	/**
	 * Filled from R.id.divider2, not from viewLine; it is declared after the other fields but
	 * assigned in constructor order, between linkPreviewCard and editTextPost.
	 */
	@NonNull
	public final View divider;

	/**
	 * Takes rootView plus one argument per lookup in bind, 27 in all, in the same order; many
	 * share a type, such as five LinearLayouts and four ImageViews, so swapping two of one type
	 * compiles but binds the wrong views. barrierLeft, postButtonLayout, actionLayout and viewLine
	 * must be found by bind yet are kept in no field, which is why 26 lookups yield 22 public view
	 * fields.
	 */
	private PostCreateBinding(@NonNull ConstraintLayout rootView,
			@NonNull LinearLayout addCompanyNonprofitLayout,
			@NonNull LinearLayout addPhotoVideoLayout, @NonNull ImageView avatarCompanyImage,
			@NonNull ImageView avatarProfileImage, @NonNull Barrier barrierLeft,
			@NonNull ImageView dropDownButton, @NonNull FontTextView postWayButton,
			@NonNull LinearLayout companyLayout,
			@NonNull CardView linkPreviewCard,
			@NonNull View divider, @NonNull FontEditText editTextPost,
			@NonNull FeedRepostView feedRepostView, @NonNull Guideline leftGuideline,
			@NonNull ImageView removeImage, @NonNull ConstraintLayout postButtonLayout,
			@NonNull ConstraintLayout layoutRoot,
			@NonNull LinearLayout actionLayout, @NonNull LinearLayout mediaLayout,
			@NonNull View overlayRepostView, @NonNull PreviewLink previewLink,
			@NonNull RecyclerView organizationsList, @NonNull RecyclerView userTagsList,
			@NonNull HorizontalScrollView photoVideoScroll,
			@NonNull FontTextView companyNameText, @NonNull View viewLine, @NonNull WayvFeedView wayvFeed) {
		this.rootView = rootView;
		this.addCompanyNonprofitLayout = addCompanyNonprofitLayout;
		this.addPhotoVideoLayout = addPhotoVideoLayout;
		this.avatarCompanyImage = avatarCompanyImage;
		this.avatarProfileImage = avatarProfileImage;
		this.dropDownButton = dropDownButton;
		this.postWayButton = postWayButton;
		this.companyLayout = companyLayout;
		this.linkPreviewCard = linkPreviewCard;
		this.divider = divider;
		this.editTextPost = editTextPost;
		this.feedRepostView = feedRepostView;
		this.leftGuideline = leftGuideline;
		this.removeImage = removeImage;
		this.layoutRoot = layoutRoot;
		this.mediaLayout = mediaLayout;
		this.overlayRepostView = overlayRepostView;
		this.previewLink = previewLink;
		this.organizationsList = organizationsList;
		this.userTagsList = userTagsList;
		this.photoVideoScroll = photoVideoScroll;
		this.companyNameText = companyNameText;
		this.wayvFeed = wayvFeed;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/** Binds items to a new instance. */
	@NonNull
	public static PostCreateBinding bind(@NonNull View rootView) {
		int id;
		// Each null lookup breaks out of this labeled block with id still set to the failing id,
		// skipping the return and reaching the throw; because the lookups run in a fixed order,
		// only the first absent view in that order is reported.
		missingId: {
			id = R.id.addCompanyNonprofitView;
			LinearLayout addCompanyNonprofitLayout = ViewBindings.findChildViewById(rootView, id);
			if (addCompanyNonprofitLayout == null) {
				break missingId;
			}

			id = R.id.addPhotoVideoView;
			LinearLayout addPhotoVideoLayout = ViewBindings.findChildViewById(rootView, id);
			if (addPhotoVideoLayout == null) {
				break missingId;
			}

			id = R.id.avatarCompany;
			ImageView avatarCompanyImage = ViewBindings.findChildViewById(rootView, id);
			if (avatarCompanyImage == null) {
				break missingId;
			}

			id = R.id.avatarProfile;
			ImageView avatarProfileImage = ViewBindings.findChildViewById(rootView, id);
			if (avatarProfileImage == null) {
				break missingId;
			}

			// The barrier must be present for bind to succeed, even though the constructor does
			// not keep it.
			id = R.id.barrierLeftForLayoutPhotosVideos;
			Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
			if (barrierLeft == null) {
				break missingId;
			}

			id = R.id.btnDropDown;
			ImageView dropDownButton = ViewBindings.findChildViewById(rootView, id);
			if (dropDownButton == null) {
				break missingId;
			}

			id = R.id.btnPostWay;
			FontTextView postWayButton = ViewBindings.findChildViewById(rootView, id);
			if (postWayButton == null) {
				break missingId;
			}

			id = R.id.companyView;
			LinearLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
			if (companyLayout == null) {
				break missingId;
			}

			id = R.id.cvLinkPreviewContent;
			CardView linkPreviewCard = ViewBindings.findChildViewById(rootView, id);
			if (linkPreviewCard == null) {
				break missingId;
			}

			id = R.id.divider2;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = R.id.editTextPost;
			FontEditText editTextPost = ViewBindings.findChildViewById(rootView, id);
			if (editTextPost == null) {
				break missingId;
			}

			id = R.id.feedRepostView;
			FeedRepostView feedRepostView = ViewBindings.findChildViewById(rootView, id);
			if (feedRepostView == null) {
				break missingId;
			}

			id = R.id.glLeftVertical;
			Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
			if (leftGuideline == null) {
				break missingId;
			}

			id = R.id.imgRemove;
			ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
			if (removeImage == null) {
				break missingId;
			}

			id = R.id.layoutBtnPost;
			ConstraintLayout postButtonLayout = ViewBindings.findChildViewById(rootView, id);
			if (postButtonLayout == null) {
				break missingId;
			}

			id = R.id.layoutRoot;
			ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
			if (layoutRoot == null) {
				break missingId;
			}

			id = R.id.lnlAction;
			LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
			if (actionLayout == null) {
				break missingId;
			}

			id = R.id.lnlMedia;
			LinearLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
			if (mediaLayout == null) {
				break missingId;
			}

			id = R.id.overlayRepostView;
			View overlayRepostView = ViewBindings.findChildViewById(rootView, id);
			if (overlayRepostView == null) {
				break missingId;
			}

			// This id is spelled preview_link, unlike the camelCase ids around it, and
			// R.id.preview_link takes its name from that resource spelling.
			id = R.id.preview_link;
			PreviewLink previewLink = ViewBindings.findChildViewById(rootView, id);
			if (previewLink == null) {
				break missingId;
			}

			id = R.id.rvOrganizations;
			RecyclerView organizationsList = ViewBindings.findChildViewById(rootView, id);
			if (organizationsList == null) {
				break missingId;
			}

			id = R.id.rvUserTags;
			RecyclerView userTagsList = ViewBindings.findChildViewById(rootView, id);
			if (userTagsList == null) {
				break missingId;
			}

			id = R.id.scvListPhotoVideo;
			HorizontalScrollView photoVideoScroll = ViewBindings.findChildViewById(rootView, id);
			if (photoVideoScroll == null) {
				break missingId;
			}

			id = R.id.txtCompanyName;
			FontTextView companyNameText = ViewBindings.findChildViewById(rootView, id);
			if (companyNameText == null) {
				break missingId;
			}

			id = R.id.viewLine;
			View viewLine = ViewBindings.findChildViewById(rootView, id);
			if (viewLine == null) {
				break missingId;
			}

			// The feed view is the last required lookup; if it alone is missing, every earlier
			// view has already passed.
			id = R.id.wayvFeedView;
			WayvFeedView wayvFeed = ViewBindings.findChildViewById(rootView, id);
			if (wayvFeed == null) {
				break missingId;
			}

			// The cast to ConstraintLayout happens only here, after all 26 views were found, so a
			// root of another type raises ClassCastException instead of the missing-view
			// exception.
			return new PostCreateBinding((ConstraintLayout) rootView, addCompanyNonprofitLayout,
					addPhotoVideoLayout, avatarCompanyImage, avatarProfileImage, barrierLeft,
					dropDownButton, postWayButton, companyLayout,
					linkPreviewCard, divider, editTextPost,
					feedRepostView, leftGuideline, removeImage, postButtonLayout, layoutRoot,
					actionLayout, mediaLayout, overlayRepostView, previewLink,
					organizationsList, userTagsList, photoVideoScroll, companyNameText,
					viewLine, wayvFeed);
		}
		// Example: if every view up to btnDropDown is found but R.id.btnPostWay is absent, id
		// holds R.id.btnPostWay and the message ends with id/btnPostWay, since getResourceName
		// returns the package:type/entry form.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
