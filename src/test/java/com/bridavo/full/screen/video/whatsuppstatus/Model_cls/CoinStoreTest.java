/*
 * Checks the values CoinStore reports through its static getters, which return numbers as strings.
 * The tests cover the values a store holds before anything is saved, coins and points summing into
 * one balance, and counters read back from the keys their callers save under.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinStoreTest {

    @Test
    public void freshStoreHasNoCoinsFullRefillsAndZeroCounts() {
        assertEquals("0", CoinStore.getCoins());
        // Before anything is saved, spins fall back to defaultValue, and slot and scratch fall
        // back to their refill constants.
        assertEquals(CoinStore.defaultValue, CoinStore.getSpinsLeft());
        assertEquals(CoinStore.slotRefill, CoinStore.getSlotLeft());
        assertEquals(CoinStore.scratchRefill, CoinStore.getScratchLeft());
        assertEquals("0", CoinStore.getSpinCount());
        assertEquals("0", CoinStore.getVideoCount());
    }

    @Test
    public void pointsAndCoinsAreOneBalance() {
        // Coins and points go into one balance: adding 10 coins and then 5 points reads back as
        // "15" from both getCoins and getTotalPoints. Setting the coins to 15 - 15 = 0 clears the
        // points as well.
        CoinStore.addCoins(10);
        CoinStore.addPoints(5);
        assertEquals("15", CoinStore.getCoins());
        assertEquals("15", CoinStore.getTotalPoints());
        CoinStore.setCoins(Integer.parseInt(CoinStore.getCoins()) - 15);
        assertEquals("0", CoinStore.getTotalPoints());
    }

    @Test
    public void countersSavedUnderTheCallersKeysAreReadBack() {
        // The keys belong to the callers. Each one must map to its getter: "spin" to getSpinsLeft,
        // "scratchBySpin" to getScratchCards, "spinCount" to getSpinPoints, and so on.
        // "videoCount" is written through putString rather than saveValue.
        CoinStore.saveValue("spin", "3");
        CoinStore.saveValue("scratchBySpin", "0");
        CoinStore.saveValue("spinCount", "7");
        CoinStore.saveValue("slot", "2");
        CoinStore.saveValue("slotCount", "8");
        CoinStore.saveValue("scratch", "1");
        CoinStore.saveValue("scratchCount", "9");
        CoinStore.putString("videoCount", "4");
        assertEquals("3", CoinStore.getSpinsLeft());
        assertEquals("0", CoinStore.getScratchCards());
        assertEquals("2", CoinStore.getSlotLeft());
        assertEquals("1", CoinStore.getScratchLeft());
        assertEquals("7", CoinStore.getSpinPoints());
        assertEquals("8", CoinStore.getSlotPoints());
        assertEquals("9", CoinStore.getScratchPoints());
        assertEquals("4", CoinStore.getVideoPoints());
    }
}
