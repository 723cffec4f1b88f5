/*
 * Binds one shopping-center news item into a timeline card and handles taps on the card and on its
 * bookmark heart. create inflates the layout through view binding, but the card's views are then
 * looked up by ButterKnife in init and read through the annotated fields. On each bind, the heart
 * state is worked out again from the connected user, then the text, styles, image, eligibility
 * banner and listeners are set. A tap on the card posts a navigation event on the default
 * EventBus. A tap on the heart either asks the DataManager to toggle the bookmark or, with no user
 * connected, posts an event that leads to login.
 */
package com.pritalia.ui.common.viewholder

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.gson.Gson
import com.pritalia.R
import com.pritalia.analytics.Analytics
import com.pritalia.databinding.TimelineItemEventBinding
import com.pritalia.datas.DataManager
import com.pritalia.datas.bean.Bookmark
import com.pritalia.datas.bean.EligibilityType
import com.pritalia.datas.bean.OrchestratorResponse
import com.pritalia.event.NavEvent
import com.pritalia.ui.activity.ContainerActivity
import com.pritalia.ui.utils.ImageUtils
import com.pritalia.ui.utils.StringUtils
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterNews

import android.util.Log

import org.greenrobot.eventbus.EventBus

import rx.Subscriber

/**
 * Shopping center news viewholder class
 */
class CenterNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * ButterKnife fills every annotated field from itemView in init, so each id must exist in the
     * inflated layout before any field is read.
     */
    @BindView(R.id.actu_item)
    lateinit var layout: View

    @BindView(R.id.actu_item_iv)
    lateinit var img: ImageView

    @BindView(R.id.actu_item_txtType)
    lateinit var title: TextView

    @BindView(R.id.actu_item_txtTitle)
    lateinit var text: TextView

    @BindView(R.id.news_fid)
    lateinit var fidBanner: View

    @BindView(R.id.news_fid_picto)
    lateinit var fidBannerPicto: ImageView

    @BindView(R.id.news_fid_text)
    lateinit var fidBannerText: TextView

    @BindView(R.id.actu_item_button_1)
    lateinit var actionButton: TextView

    @BindView(R.id.actu_item_button_2)
    lateinit var actionButton2: TextView

    @BindView(R.id.actu_item_buttons_separator)
    lateinit var buttonsSeparator: View

    @BindView(R.id.news_bookmark)
    lateinit var bookmarkIcon: ImageView


    companion object {

        /**
         * Only the binding's root is kept; the views are reached through the ButterKnife fields,
         * not through the binding object.
         */
        fun create(parent: ViewGroup): CenterNewsViewHolder {

            val viewBinding = TimelineItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CenterNewsViewHolder(viewBinding.root)
        }
    }

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(news: CenterNews, dataManager: DataManager) {

        // The favorite flag is recomputed on every bind, so a recycled holder does not keep the
        // heart state of the item it showed before.
        if (ContainerActivity.isUserConnected()) {
            news.isFavorite = ContainerActivity.getConnectedUser().isBookmarked(news.id)
        } else {
            news.isFavorite = false
        }

        title.text = news.typeName
        text.text = news.title
        bookmarkIcon.setImageResource(if (news.isFavorite) R.drawable.heart_36px else R.drawable.heart_empty_36px)

        // A null configuration or null details compares unequal to true, so the Westfield text
        // styles are skipped and the layout's own styles stay.
        if (ProxyClient.getAppConfiguration()?.details?.isWestfield == true) {
            TextViewCompat.setTextAppearance(title, R.style.WFFlama)
            title.textSize = 20F
            TextViewCompat.setTextAppearance(text, R.style.WFOpenSansBold)
            TextViewCompat.setTextAppearance(fidBannerText, R.style.WFOpenSans)
        }

        // A null or empty visual gets the blank drawable and the resize call with 300 and 190;
        // otherwise the image is loaded from the visual, with blank passed as the fallback
        // drawable.
        if (news.visual?.isNotEmpty() == true) {
            ImageUtils.loadImageIntoView(img.context, img, news.visual!!, 0, R.drawable.blank)
        } else {
            ImageUtils.resizeImageViewHeight(img, 300, 190)
            img.setImageResource(R.drawable.blank)
        }

        // Both action buttons and their separator are hidden on every bind, whatever a recycled
        // holder showed.
        actionButton.visibility = View.GONE
        actionButton2.visibility = View.GONE
        buttonsSeparator.visibility = View.GONE

        itemView.tag = news

        // ALL hides the banner, and LOYALTY or WORKER shows it tinted with the eligibility color;
        // any other code leaves the banner's visibility as the last bind set it. Color.parseColor
        // throws IllegalArgumentException for a color string it cannot parse.
        if (news.eligibility.code == EligibilityType.ALL.code) {
            fidBanner.visibility = View.GONE
        } else if (news.eligibility.code == EligibilityType.LOYALTY.code || news.eligibility.code == EligibilityType.WORKER.code) {
            fidBanner.visibility = View.VISIBLE
            val color = Color.parseColor(news.eligibility.color)
            fidBannerPicto.setColorFilter(color)
            fidBannerText.setTextColor(color)
            fidBannerText.text = news.eligibility.name
        }

        // ITEM CLICK
        itemView.setOnClickListener { view -> launchNewsDetailFragment(news.id) }
        // BOOKMARK ICON CLICK
        itemView.findViewById<ImageView>(R.id.news_bookmark).setOnClickListener {

            // A new Bookmark of type "news" is built on each tap and is shared by the request, the
            // user's local list and the login event.
            val currentBookmark = Bookmark("news", news.id,
                    news.genericName)
            if (ContainerActivity.isUserConnected()) {
                // The current favorite flag is passed so the data manager can choose to add or
                // remove the bookmark. In the reply, status 201 marks an add and 204 marks a
                // removal; other statuses change nothing.
                dataManager.switchBookmark(currentBookmark,
                        news.isFavorite, itemView.context).subscribe(object : Subscriber<OrchestratorResponse<*>>() {
                    override fun onCompleted() {}

                    // Failures are only logged, so the heart and the favorite flag keep their
                    // state from before the tap.
                    override fun onError(t: Throwable?) {
                        val errorMessage = t?.localizedMessage ?: "No message"
                        Log.e("", errorMessage)
                    }

                    override fun onNext(response: OrchestratorResponse<*>) {
                        when (response.status) {
                            201 -> {
                                news.isFavorite = true
                                bookmarkIcon.setImageResource(R.drawable.heart_36px)
                                EventBus.getDefault().post(NavEvent.ShowBookmark("news"))
                                ContainerActivity.getConnectedUser().addBookmark(currentBookmark)
                                // The analytics label is the title, or the generic name when the
                                // title is empty.
                                Analytics.getInstance(itemView.context).bookmarkUsage("news", if (StringUtils.isNotEmpty(news.title)) news.title else news.genericName)
                            }
                            204 -> {
                                news.isFavorite = false
                                bookmarkIcon.setImageResource(R.drawable.heart_empty_36px)
                                ContainerActivity.getConnectedUser().removeBookmark(news.id)
                            }
                        }
                    }
                })
            } else {
                // With no user connected, the bookmark is sent as JSON with the login event, and
                // the heart is shown filled at once, before any login has taken place.
                val bookmarkJson = Gson().toJson(currentBookmark)
                EventBus.getDefault().post(NavEvent.GoAuthForBookmarkWithResult("prehomeLogin", "prehomeLogin", bookmarkJson))
                bookmarkIcon.setImageResource(R.drawable.heart_36px)
                news.isFavorite = true
            }
        }

    }

    // EVENT ON CLICK
    private fun launchNewsDetailFragment(newsId: String) {
        // The news id is the only argument the details screen receives, under the key NEWS_ID_KEY.
        val bundle = Bundle()
        bundle.putSerializable("NEWS_ID_KEY", newsId)
        EventBus.getDefault().post(NavEvent.GoNewsDetailsEvent(bundle))
    }

}
