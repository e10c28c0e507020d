/*
 * Parses referrer JSON into SXRecommendUserBean with fastjson, then calls reset before reading the
 * chosen sid, the masked name and phone, and whether editing is allowed. Timestamps are built from
 * the current time minus whole days, so the day counts hold whenever the tests run.
 */
package com.solvirio.autostreets.recommneduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The referrer as the verify screen reads it: the added one wins, editable after 90 days. */
@RunWith(StubRunner.class)
public class SXRecommendUserBeanTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000. The L suffix keeps the arithmetic in
     * long; 200 * DAY is 17,280,000,000, which would overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static SXRecommendUserBean parse(String json) {
        SXRecommendUserBean bean = JSON.parseObject(json, SXRecommendUserBean.class);
        // reset runs before any getter is read. Both tests check values it derives from the two
        // nested members.
        bean.reset();
        return bean;
    }

    @Test
    public void addedReferrerWinsAndIsMaskedAndLockedFor90Days() {
        long now = System.currentTimeMillis();
        SXRecommendUserBean bean = parse("{\"regiestReferenceMember\":{\"sid\":\"r1\",\"name\":\"王小明\",\"cellphone\":\"13800001111\",\"registerTimestamp\":"
                + (now - 200 * DAY) + "},\"refillReferenceMember\":{\"sid\":\"r2\",\"name\":\"李四\",\"cellphone\":\"13900002222\",\"refillReferenceTime\":"
                + (now - 10 * DAY) + "}}");
        assertEquals("r2", bean.getSid());
        assertEquals("李*", bean.getShowName());
        assertEquals("139****2222", bean.getShowPhone());
        assertFalse(bean.isCouldEdit());
    }

    @Test
    public void registerReferrerOlderThan90DaysCanBeChanged() {
        long now = System.currentTimeMillis();
        SXRecommendUserBean bean = parse("{\"regiestReferenceMember\":{\"sid\":\"r1\",\"name\":\"王小明\",\"cellphone\":\"13800001111\",\"registerTimestamp\":"
                + (now - 91 * DAY) + "},\"refillReferenceMember\":{\"sid\":\"\"}}");
        assertEquals("r1", bean.getSid());
        assertTrue(bean.isCouldEdit());
    }
}
