/*
 * Checks UrlParamParser: query values are percent- and plus-decoded, a key without '=' maps to an
 * empty string, the fragment is dropped, names keep their query order, and a URL with no query, or
 * null, yields no names.
 */
package com.solvovia.ibuxing.common.scheme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.ArrayList;

public class UrlParamParserTest {

    @Test
    public void parsesDecodedQueryInOrderWithoutFragmentOrNothing() {
        UrlParams p = UrlParamParser.parse(
                "app://ibuxing/share?title=%E7%88%B1+a&share_url=http%3A%2F%2Fh%2Fx%3Fk%3D1&flag&title2=b#frag=1");
        assertEquals("爱 a", p.getParam("title"));
        assertEquals("http://h/x?k=1", p.getParam("share_url"));
        assertEquals("", p.getParam("flag"));
        assertEquals("b", p.getParam("title2"));
        assertNull(p.getParam("frag"));
        // Copying the names into a list makes their iteration order part of the assertion.
        assertEquals(Arrays.asList("title", "share_url", "flag", "title2"), new ArrayList<>(p.getParamNames()));
        assertTrue(UrlParamParser.parse("app://ibuxing/close").getParamNames().isEmpty());
        assertTrue(UrlParamParser.parse(null).getParamNames().isEmpty());
    }
}
