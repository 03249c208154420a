/*
 * Tests ADUtils in three areas: slot switches and code ids read from the config set on
 * ApplicationDelegate, the insertion of AdData placeholders into a list that grows page by page,
 * and the cutting of a window of at most a given size around a tapped item. Lists are turned into
 * strings of "v" and "A" so their layouts can be compared.
 */
package com.solvovia.ibuxing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADUtilsTest {

    @Test
    public void slotsFollowTheServersAdConfig() {
        // Slot 5 is switched on ("1"), slot 6 is switched off and slot 99 is absent. Setting null
        // at the end shows that with no config no slot is shown.
        ApplicationDelegate.getInstance().setAdsConfigBean(new Gson().fromJson(
                "{\"code\":\"200\",\"data\":{\"5\":{\"adSwitch\":\"1\",\"adCodeId\":\"csj-5\"},"
                        + "\"6\":{\"adSwitch\":\"0\",\"adCodeId\":\"csj-6\"}}}", AdsConfigBean.class));
        assertTrue(ADUtils.checkIsShowAd("5"));
        assertEquals("csj-5", ADUtils.getCodeId("5"));
        assertFalse(ADUtils.checkIsShowAd("6"));
        assertFalse(ADUtils.checkIsShowAd("99"));
        // An absent slot gives an empty code id.
        assertEquals("", ADUtils.getCodeId("99"));
        ApplicationDelegate.getInstance().setAdsConfigBean(null);
        assertFalse(ADUtils.checkIsShowAd("5"));
    }

    /** "v" for a video, "A" for an ad placeholder. */
    private static String shape(List<Object> list) {
        StringBuilder s = new StringBuilder();
        for (Object o : list) s.append(o instanceof AdData ? 'A' : 'v');
        return s.toString();
    }

    @Test
    public void adsGoAtFirstThenAfterEveryIntervalVideosAcrossPages() {
        List<Object> list = new ArrayList<>();
        List<String> page = Arrays.asList("a", "b", "c", "d", "e", "f", "g");
        list.addAll(page);
        // With 1 and 3, the first ad goes after the first video and then one goes after every
        // three more. The count carries across pages: e, f and g end page one with a full run, so
        // page two starts with an ad before h, giving a A bcd A efg A hij A k.
        ADUtils.insertAD(list, page, 1, 3);
        assertEquals("vAvvvAvvv", shape(list));
        List<String> page2 = Arrays.asList("h", "i", "j", "k");
        list.addAll(page2);
        ADUtils.insertAD(list, page2, 1, 3);
        assertEquals("vAvvvAvvvAvvvAv", shape(list));

        List<Object> none = new ArrayList<>(page);
        // With 0 and 0 nothing is inserted.
        ADUtils.insertAD(none, page, 0, 0);
        assertEquals("vvvvvvv", shape(none));
    }

    @Test
    public void betweenListKeepsTheTappedVideoAtTheListEnds() {
        List<Integer> videos = new ArrayList<>();
        for (int i = 0; i < 50; i++) videos.add(i);
        // The window is clamped to the list: tapping 0 gives items 0-19 with the tap at 0, tapping
        // 49 gives items 30-49 with the tap at 19, and a list of five comes back whole.
        List<Integer> head = ADUtils.getBetweenList(videos, 0, 20);
        assertEquals(videos.subList(0, 20), head);
        assertEquals(0, ADUtils.getListPosition(head, videos.get(0)));
        List<Integer> tail = ADUtils.getBetweenList(videos, 49, 20);
        assertEquals(videos.subList(30, 50), tail);
        assertEquals(19, ADUtils.getListPosition(tail, videos.get(49)));
        assertEquals(videos.subList(0, 5), ADUtils.getBetweenList(videos.subList(0, 5), 4, 20));
    }
}
