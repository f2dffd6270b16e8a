/*
 * Checks each calculator's results on the shared inputs from AppTestBase, both as text and,
 * through assertResult, as red or green. It also checks the rules all six share: an empty box or a
 * box holding only a dot gives a toast and keeps the results hidden, and Reset clears every box.
 * The screens' modes are covered as well. These are the dutching 2-way and 3-way switch, the lay
 * calculator's second spinner entry, and its advanced checkbox, which adds underlay and overlay
 * rows.
 */
package sysanex.navigationplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 to 8: each calculator opened from the drawer, on typed input. The expected figures are
 * worked out by hand from the formulas, e.g. lay stake = 10 x 3.0 / (3.2 - 0.05) = 9.52.
 */
public class CalculatorsTest extends AppTestBase {

    @Test
    public void layCalculator() {
        calculate(LAY);
        assertTrue(shown(R.id.Results));
        // The lay and 4/1 results carry a leading space before the pound sign, so that space is
        // part of the expected text.
        assertEquals(" £9.52", text(R.id.textViewRLayStake));
        assertEquals(" £20.95", text(R.id.textViewRLiability));
        // Both outcomes come out equal: back wins 10 x 2.0 - 20.95 = -0.95, and lay wins 9.52 x
        // 0.95 - 10 = -0.95.
        assertResult(R.id.textViewRBackWins, " £-0.95");
        assertResult(R.id.textViewRLayWins, " £-0.95");
    }

    @Test
    public void eachWayCalculator() {
        calculate(EACH_WAY);
        assertEquals("£9.71", text(R.id.textViewLayStakeWin));
        assertEquals("£40.78", text(R.id.textViewLiabilityWin));
        assertEquals("£9.76", text(R.id.textViewLayStakePlace));
        assertEquals("£10.73", text(R.id.textViewLiabilityPlace));
        assertResult(R.id.textViewProfitLoss, "£-1.51");
    }

    @Test
    public void dutchingCalculatorTwoWay() {
        calculate(DUTCHING);
        // B stake = 10 x 3.0 / 1.4 = 21.43, so a win on A returns 30 - 31.43 = -1.43.
        assertEquals("£21.43", text(R.id.textViewBetBStake));
        assertResult(R.id.textViewAWins, "£-1.43");
        assertResult(R.id.textViewBWins, "£-1.43");
        assertFalse(shown(R.id.BetCStake));
        assertFalse(shown(R.id.CWins));
    }

    @Test
    public void dutchingThreeWayShowsTheCRowsAndNeedsTheCOdds() {
        open(DUTCHING.screen);
        assertFalse(shown(R.id.BetCLayout));
        click(R.id.radioButton3Way);
        assertTrue(shown(R.id.BetCLayout));
        type(R.id.editTextBetAStake, "10");
        type(R.id.editTextBetAOdds, "3.0");
        type(R.id.editTextBetBOdds, "4.0");
        click(R.id.buttonCalculate);
        // In 3-way mode the C odds box is required, so leaving it empty gives the empty-box toast.
        assertEquals("Please Fill In All Boxes", ShadowToast.getTextOfLatestToast());
        // A lone dot is not empty, yet it does not parse as a number.
        type(R.id.editTextBetCOdds, ".");
        click(R.id.buttonCalculate);
        assertEquals("Please Enter Valid Numbers", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.Results));

        type(R.id.editTextBetCOdds, "5.0");
        click(R.id.buttonCalculate);
        // B stake = 30 / 4.0 = 7.50 and C stake = 30 / 5.0 = 6.00; the total of 23.50 against a
        // return of 30 gives 6.50 whichever bet wins.
        assertEquals("£7.50", text(R.id.textViewBetBStake));
        assertEquals("£6.00", text(R.id.textViewBetCStake));
        assertResult(R.id.textViewAWins, "£6.50");
        assertResult(R.id.textViewBWins, "£6.50");
        assertResult(R.id.textViewCWins, "£6.50");
        assertTrue(shown(R.id.BetCStake));
        assertTrue(shown(R.id.CWins));

        click(R.id.radioButton2Way);
        assertFalse(shown(R.id.BetCLayout));
        assertFalse(shown(R.id.Results));
    }

    @Test
    public void cashoutCalculator() {
        calculate(CASHOUT);
        // Back stake = 10 x 3.0 / 2.5 = 12.00; the loss of 10 - 12 is shown without commission,
        // while the profit in the next test has commission taken off.
        assertEquals("£12.00", text(R.id.textViewBackStake));
        assertResult(R.id.textViewProfitLoss, "£-2.00");
    }

    @Test
    public void cashoutProfitIsShownAfterCommission() {
        open(CASHOUT.screen);
        type(R.id.editTextLayStake, "10");
        type(R.id.editTextLayOdds, "3.0");
        type(R.id.editTextBackOdds, "3.5");
        type(R.id.editTextCommission, "5");
        click(R.id.buttonCalculate);
        assertEquals("£8.57", text(R.id.textViewBackStake));
        // (10 - 8.57) x 0.95
        assertResult(R.id.textViewProfitLoss, "£1.36");
    }

    @Test
    public void fourOneCalculator() {
        calculate(FOUR_ONE);
        assertEquals(" £10.89", text(R.id.textViewRLayStake));
        assertEquals(" £56.65", text(R.id.textViewRLiability));
        assertResult(R.id.textViewRBackWins, " £0.35");
        assertResult(R.id.textViewRLayWins, " £0.35");
    }

    @Test
    public void ifCalculator() {
        calculate(IF);
        assertEquals("£9.90", text(R.id.textViewQualifyingLayStake));
        assertEquals("£40.59", text(R.id.textViewQualifyingLiability));
        assertEquals("£2.37", text(R.id.textViewRefundLayStake));
        assertEquals("£4.75", text(R.id.textViewRefundLiability));
        assertResult(R.id.textViewProfit, "£1.66");
    }

    @Test
    public void anEmptyBoxToastsAndShowsNoResults() {
        for (Calculator calculator : ALL) {
            for (int empty = 0; empty < calculator.inputs.length; empty++) {
                // Reopening through the drawer puts a new fragment in the frame, so nothing typed
                // in the previous pass remains.
                open(calculator.screen);
                for (int i = 0; i < calculator.inputs.length; i++) {
                    // Only the box at index empty is left blank; the others get the working
                    // values.
                    type(calculator.inputs[i], i == empty ? "" : calculator.values[i]);
                }
                // Clears earlier toasts, so that a stale "Please Fill In All Boxes" from the
                // previous pass cannot pass the check below.
                ShadowToast.reset();
                click(R.id.buttonCalculate);
                assertEquals(calculator.screen, "Please Fill In All Boxes", ShadowToast.getTextOfLatestToast());
                assertFalse(calculator.screen, shown(R.id.Results));
            }
        }
    }

    @Test
    public void aBoxThatIsNotANumberToastsAndShowsNoResults() {
        for (Calculator calculator : ALL) {
            for (int bad = 0; bad < calculator.inputs.length; bad++) {
                open(calculator.screen);
                for (int i = 0; i < calculator.inputs.length; i++) {
                    // Each pass puts a lone dot in one box; the dot is not empty, so the number
                    // check is reached instead of the empty-box check.
                    type(calculator.inputs[i], i == bad ? "." : calculator.values[i]);
                }
                click(R.id.buttonCalculate);
                assertEquals(calculator.screen, "Please Enter Valid Numbers", ShadowToast.getTextOfLatestToast());
                assertFalse(calculator.screen, shown(R.id.Results));
            }
        }
    }

    @Test
    public void resetEmptiesTheBoxesAndHidesTheResults() {
        for (Calculator calculator : ALL) {
            calculate(calculator);
            assertTrue(calculator.screen, shown(R.id.Results));
            click(R.id.buttonReset);
            assertFalse(calculator.screen, shown(R.id.Results));
            for (int input : calculator.inputs) {
                // Every input must come back empty, the commission box that opens prefilled
                // included.
                assertEquals(calculator.screen, "", text(input));
            }
        }
    }

    @Test
    public void freeBetSnrShowsTheOtherLayStake() {
        open(LAY.screen);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        typeAndCalculate(LAY);
        // 10 x (3.0 - 1) / 3.15
        assertEquals(" £6.35", text(R.id.textViewRLayStake));
        // Liability 6.35 x 2.2 = 13.97; back wins 20 - 13.97 = 6.03, and lay wins 6.35 x 0.95 =
        // 6.03.
        assertEquals(" £13.97", text(R.id.textViewRLiability));
        assertResult(R.id.textViewRBackWins, " £6.03");
        assertResult(R.id.textViewRLayWins, " £6.03");
    }

    @Test
    public void advancedModeShowsTheUnderlayAndOverlayRows() {
        open(LAY.screen);
        // Checked as INVISIBLE directly, because isShown cannot tell INVISIBLE from GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.AdvancedResults).getVisibility());
        click(R.id.checkBox);
        typeAndCalculate(LAY);
        assertTrue(shown(R.id.AdvancedResults));
        // underlay 10 x 2.0 / 2.2, overlay 10 / 0.95
        assertEquals("£9.09", text(R.id.textViewUnderlayStake));
        assertEquals("£20.00", text(R.id.textViewUnderlayLiability));
        // Underlay lay wins 9.09 x 0.95 - 10 = -1.36; overlay back wins 10 x 2.0 - 23.16 = -3.16.
        assertResult(R.id.textViewUnderlayLayWins, "£-1.36");
        assertEquals("£10.53", text(R.id.textViewOverlayStake));
        assertEquals("£23.16", text(R.id.textViewOverlayLiability));
        assertResult(R.id.textViewOverlayBackWins, "£-3.16");

        // underlay 10 x 5.0 / 4.0 = 12.50 is now the larger stake, so the rows swap
        type(R.id.editTextBackOdds, "6.0");
        type(R.id.editTextLayOdds, "5.0");
        click(R.id.buttonCalculate);
        // The overlay stake 10 / 0.95 = 10.53 now fills the underlay row, with liability 10.53 x
        // 4.0 = 42.11.
        assertEquals("£10.53", text(R.id.textViewUnderlayStake));
        assertEquals("£42.11", text(R.id.textViewUnderlayLiability));
        assertEquals("£12.50", text(R.id.textViewOverlayStake));
        assertEquals("£50.00", text(R.id.textViewOverlayLiability));

        // Unticking hides the advanced rows again even while results are on show.
        click(R.id.checkBox);
        assertFalse(shown(R.id.AdvancedResults));
    }
}
