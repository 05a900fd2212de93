/*
 * Covers the feedback, about, news and service-phone screens, and the news time formatter. The
 * news test loads earlier groups by a scroll to the top, opens stories in the detail web view, and
 * checks that a group row drawn again for another group keeps nothing of its old header. The time
 * test builds today, yesterday, the day before and tomorrow from the clock, so the expected texts
 * hold on any date.
 */
package cc.tting.parking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import cc.tting.parking.activity.AboutActivity;
import cc.tting.parking.activity.FeedbackActivity;
import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.InformationActivity;
import cc.tting.parking.activity.InformationDetailActivity;
import cc.tting.parking.adapter.InformationAdapter_list;
import cc.tting.parking.bean.News;
import cc.tting.parking.bean.Placard;

import com.gt.utils.DateTimeUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends TestSupport {

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAWrittenOne() throws Exception {
        FeedbackActivity a = start(FeedbackActivity.class);
        assertEquals("意见反馈", text(a, R.id.title_text));
        // An empty box is refused with a snackbar.
        click(a, R.id.sure_parking_btn);
        assertEquals("意见内容不能为空", Screens.snackbar(a));
        type(a, R.id.feedback_content, "   ");
        click(a, R.id.sure_parking_btn);
        // Whitespace-only text is refused too: after settle the screen is still open and the
        // server has received no feedback.
        settle();
        assertFalse(a.isFinishing());
        assertTrue(server.feedback().isEmpty());
        // The '&', '+' and '?' check that the text reaches the server unchanged through form
        // encoding.
        type(a, R.id.feedback_content, "车位太少 & 收费+贵?");
        click(a, R.id.sure_parking_btn);
        // The screen closes once the send is done.
        waitFor(a::isFinishing);
        assertEquals(Collections.singletonList("车位太少 & 收费+贵?"), server.feedback());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity a = start(AboutActivity.class);
        assertEquals("版本号,V1.0.0", text(a, R.id.version_id));
        assertEquals("关于我们", text(a, R.id.title_text));
    }

    private static String openedUrl(Activity from) {
        // follow gives the activity the click started; the URL the web view last loaded is read
        // through the Robolectric shadow.
        InformationDetailActivity d = (InformationDetailActivity) follow(from);
        return shadowOf((WebView) d.findViewById(R.id.detail_webView)).getLastLoadedUrl();
    }

    /** A drag and fling that come to rest at the top of the list. */
    private static void scrollToTop(ListView list) throws Exception {
        list.setSelection(0);
        advance(100);
        // The scroll listener is fetched by field name and fed touch, fling and idle in that
        // order, as a real drag reports them.
        AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) get(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** The list's rows without the group time in front (it depends on today). */
    private static List<String> groups(ListView list) {
        List<String> out = new ArrayList<>();
        // Everything up to the first '|' is dropped; a row with no '|' gives indexOf -1, so
        // substring(0) keeps it whole, as with the empty first row.
        for (String r : Screens.rows(list)) out.add(r.substring(r.indexOf('|') + 1));
        return out;
    }

    @Test
    public void newsGroupsLoadEarlierOnesAtTheTopAndOpenInTheWebView() throws Exception {
        InformationActivity a = start(InformationActivity.class);
        ListView list = (ListView) a.findViewById(R.id.info_listView);
        // The first load gives three rows, counting the empty first row.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("", "周末停车优惠|12月12日|周末前三十分钟免费停车。", "冬季夜间停车收费调整"), groups(list));
        scrollToTop(list);
        // The first scroll inserts two earlier groups after the empty row; the second adds nothing
        // and the loading bar is hidden.
        assertEquals(Arrays.asList("", "路边停车上线|11月28日|手机即可预付路边停车费。", "阜南路施工通知",
                "周末停车优惠|12月12日|周末前三十分钟免费停车。", "冬季夜间停车收费调整"), groups(list));
        scrollToTop(list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.load_layout).getVisibility());

        // A single-story row opens its story; a group's header opens the header story and an inner
        // list item its own, so the URLs differ here only by idx.
        list.getAdapter().getView(1, null, list).findViewById(R.id.info_single_layout).performClick();
        assertEquals("http://127.0.0.1/news/4?idx=1", openedUrl(a));
        View group = list.getAdapter().getView(4, null, list);
        group.findViewById(R.id.info_header_layout).performClick();
        assertEquals("http://127.0.0.1/news/7?idx=1", openedUrl(a));
        ListView inner = (ListView) group.findViewById(R.id.normal_list);
        assertEquals(2, inner.getAdapter().getCount());
        // A null view is passed to the inner item click; the position selects the story.
        inner.performItemClick(null, 0, 0);
        assertEquals("http://127.0.0.1/news/7?idx=2", openedUrl(a));

        // the row used again for a group with no header story keeps nothing of the old header
        List<News> stories = new ArrayList<>();
        for (String n : new String[] {"8", "9"}) {
            News s = new News();
            s.setNewurl("http://127.0.0.1/news/" + n + "?idx=2");
            s.setTitle("story " + n);
            stories.add(s);
        }
        ((InformationAdapter_list) get(a, "adapter")).addData(Collections.singletonList(new Placard("2026-12-13 08:00:00", stories)));
        list.getAdapter().getView(1, group, list);
        assertEquals("", text(group, R.id.normal_title));
        group.findViewById(R.id.info_header_layout).performClick();
        // With no header story, a header click must start no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void serviceTabOpensTheDialerWithTheNumber() throws Exception {
        signIn(USER, PASSWD);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.main_tab_3);
        click(home, R.id.service_go_servicephone);
        // The service tab's phone entry starts a dial intent, not a call, with the number as a tel
        // URI.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0000-55500 0000"), dial.getData());
    }

    @Test
    public void newsTimesShowTodayYesterdayOrTheFullDate() {
        // The trailing space in the pattern lets each day string take a time directly after it.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        c.add(Calendar.DATE, -1);
        String yesterday = day.format(c.getTime());
        c.add(Calendar.DATE, -1);
        String before = day.format(c.getTime());
        // Three days on from the day before yesterday is tomorrow.
        c.add(Calendar.DATE, 3);
        String tomorrow = day.format(c.getTime());
        assertEquals("00:05", DateTimeUtil.informationTime(today + "00:05:00"));
        assertEquals("23:59", DateTimeUtil.informationTime(today + "23:59:59"));
        assertEquals("昨天 00:00", DateTimeUtil.informationTime(yesterday + "00:00:00"));
        assertEquals("昨天 23:59", DateTimeUtil.informationTime(yesterday + "23:59:00"));
        // Dates other than today and yesterday, future ones included, show year, month and day
        // marks followed by the time.
        assertEquals(before.replaceFirst("(\\d+)-(\\d+)-(\\d+) ", "$1年$2月$3日 ") + "23:59", DateTimeUtil.informationTime(before + "23:59:00"));
        assertEquals(tomorrow.replaceFirst("(\\d+)-(\\d+)-(\\d+) ", "$1年$2月$3日 ") + "00:00", DateTimeUtil.informationTime(tomorrow + "00:00:00"));
        // Month and day keep their leading zeros, here on a leap day.
        assertEquals("2020年02月29日 08:00", DateTimeUtil.informationTime("2020-02-29 08:00:00"));
        // Input that does not parse as a date gives an empty string.
        assertEquals("", DateTimeUtil.informationTime("昨天"));
    }
}
