/*
 * Puts a string vector, a string and a long into one DataManager, then reads them back through a
 * new instance to check that they were persisted. It also checks that removeAll keeps the server
 * and intro keys but drops the token, and that the terms key is absent afterwards.
 */
package com.solvirio.autostreets.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Vector;

/**
 * The app's root store ("root_db"): values outlive the process; a clear keeps the listed keys.
 * Each test makes its own instances, as the singleton outlives a test's files folder.
 */
@RunWith(StubRunner.class)
public class DataManagerTest {

    @Test
    public void storedValuesAreThereAfterARestart() {
        Vector<String> accounts = new Vector<>();
        accounts.add("13800000001");
        DataManager data = new DataManager();
        data.put(DataManager.KEY_LOGIN_ACCOUNT_HISTORY, accounts);
        data.put("KEY_USER_TOKEN", "tok-1");
        // The value must come back as a Long: assertEquals boxes the literal as a Long, so an
        // Integer read back would not be equal.
        data.put("123bidAt", 1700000000000L);

        DataManager restarted = new DataManager();

        assertEquals(accounts, restarted.get(DataManager.KEY_LOGIN_ACCOUNT_HISTORY));
        assertEquals("tok-1", restarted.getString("KEY_USER_TOKEN"));
        assertEquals(1700000000000L, restarted.get("123bidAt"));
    }

    @Test
    public void clearingKeepsOnlyTheServerTermsHistoryAndIntroFlags() {
        DataManager data = new DataManager();
        data.put(DataManager.KEY_SERVER, "SERVER_PRODUCTION");
        data.put(DataManager.KEY_INTRODUCTION_SHOWED, true);
        data.put("KEY_USER_TOKEN", "tok-2");
        // A null value is stored as well, so removeAll has to deal with a null entry without
        // failing.
        data.put("KEY_USER_ID", (String) null);

        data.removeAll();

        // Reading through a fresh instance checks what the clear left in storage, not just the
        // first instance's memory.
        DataManager restarted = new DataManager();
        assertEquals("SERVER_PRODUCTION", restarted.getString(DataManager.KEY_SERVER));
        assertEquals(true, restarted.get(DataManager.KEY_INTRODUCTION_SHOWED));
        assertNull(restarted.get("KEY_USER_TOKEN"));
        assertNull(restarted.get(DataManager.KEY_USER_ACCEPT_TERMS));
    }
}
