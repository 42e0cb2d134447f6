/*
 * Drives the content feed: MainActivity holds a MainFragment whose ViewPager has one WebView page
 * per channel, and an article opens in WebActivity. openFeed builds the feed from its own
 * makeIntent; openArticle has the shown channel page's WebViewClient take an article link and
 * builds WebActivity from the intent the feed started, so each article test goes through the same
 * hand-off. Back handling is checked against WebView history that the tests fill by hand, and
 * banners against the "nightlight" store.
 */
package com.belvara.yedfeng;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvara.yedfeng.cpu.activity.MainActivity;
import com.belvara.yedfeng.cpu.activity.WebActivity;
import com.belvara.yedfeng.cpu.fragment.MainFragment;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestBase {
    /**
     * Channel titles in the order the pager must show them; their count must match the adapter's.
     */
    private static final String[] TABS = {"推荐", "娱乐", "女人", "本地", "热点", "母婴", "萌萌哒", "搞笑", "美女",
            "视频", "体育", "时尚", "财经", "房产", "健康", "科技", "生活", "游戏", "动漫", "汽车", "手机", "军事"};
    private static final String ARTICLE = "https://cpu.baidu.com/detail/article-1";

    private static MainActivity openFeed() {
        MainActivity feed = Robolectric.buildActivity(MainActivity.class,
                MainActivity.makeIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle(0);
        return feed;
    }

    private static MainFragment channels(MainActivity feed) {
        return (MainFragment) feed.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /**
     * getCFragment gives the channel page shown now, whose view is the WebView.
     */
    private static WebView page(MainActivity feed) {
        return (WebView) channels(feed).getCFragment().getView();
    }

    /** Taps an article link in the channel page shown now and opens what the feed starts. */
    private static WebActivity openArticle(MainActivity feed) {
        WebView page = page(feed);
        // True means the client took the link itself rather than letting the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ARTICLE));
        Intent started = shadowOf(feed).getNextStartedActivity();
        WebActivity article = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        idle(0);
        return article;
    }

    /**
     * The banner expected on both feed screens: a UnifiedBannerView holding one child.
     */
    private static void assertBanner(ViewGroup container) {
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void feedShowsTheChannelsInOrderAndEachLoadsItsOwnUrl() {
        MainActivity feed = openFeed();
        ViewPager pager = channels(feed).getView().findViewById(R.id.viewPager);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(TABS.length, adapter.getCount());
        // At start the first channel's URL is the one loaded.
        assertEquals("https://cpu.baidu.com/1022/YOUR_CPU_APP_ID?scid=41081", shadowOf(page(feed)).getLastLoadedUrl());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], adapter.getPageTitle(i));
            // Jumps without smooth scrolling, and the idle lets the new page load; each page must
            // load the URL in its own arguments.
            pager.setCurrentItem(i, false);
            idle(0);
            assertEquals(channels(feed).getCFragment().getArguments().getString("url"),
                    shadowOf(page(feed)).getLastLoadedUrl());
        }
        assertTrue(page(feed).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void articleOpensInWebActivityWhoseBackStepsThroughItsHistory() {
        WebActivity article = openArticle(openFeed());
        WebView web = article.findViewById(R.id.webView);
        assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());

        String next = "https://cpu.baidu.com/detail/article-2";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView records a page in its history only when told that it loaded.
        shadowOf(web).pushEntryToHistory(ARTICLE);
        shadowOf(web).pushEntryToHistory(next);
        // With two entries in the history, the first back press steps back once inside the WebView
        // and keeps the screen.
        article.onBackPressed();
        assertFalse(article.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // With nothing left to step back to, the next press finishes the screen.
        article.onBackPressed();
        assertTrue(article.isFinishing());

        WebActivity second = openArticle(openFeed());
        // The back button finishes the article screen directly.
        tap(second.findViewById(R.id.backButton));
        assertTrue(second.isFinishing());
    }

    @Test
    public void backOnTheFeedStepsBackInTheChannelPageThenFinishes() {
        MainActivity feed = openFeed();
        shadowOf(page(feed)).pushEntryToHistory(shadowOf(page(feed)).getLastLoadedUrl());
        shadowOf(page(feed)).pushEntryToHistory("https://cpu.baidu.com/1022/YOUR_CPU_APP_ID?scid=41081#more");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back key is consumed by stepping back inside the channel page; the second
        // finds no history and finishes the feed.
        assertTrue(feed.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(feed.isFinishing());
        assertEquals(1, shadowOf(page(feed)).getGoBackInvocations());
        assertTrue(feed.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(feed.isFinishing());

        MainActivity other = openFeed();
        // The header is the first child of the content container's parent, and its first child
        // acts as the back control.
        ViewGroup header = (ViewGroup) ((ViewGroup) other.findViewById(R.id.contentContainer).getParent()).getChildAt(0);
        tap(header.getChildAt(0));
        assertTrue(other.isFinishing());
    }

    @Test
    public void bothScreensShowTheirBannerUnlessTheirAdFreePeriodIsOn() {
        MainActivity feed = openFeed();
        assertBanner(feed.findViewById(R.id.banner_container));
        assertBanner(openArticle(feed).findViewById(R.id.banner_container));

        // The feed's ad-free keys live in the "nightlight" store, not the main screen's
        // "night_light", so both banners stay empty.
        adFreeNow("nightlight", "feed_list_banner");
        adFreeNow("nightlight", "feed_detail_banner");
        feed = openFeed();
        assertEquals(0, ((ViewGroup) feed.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, ((ViewGroup) openArticle(feed).findViewById(R.id.banner_container)).getChildCount());
    }
}
