/*
 * Checks how BallRewardPresenter places a step count among three reward stages parsed from JSON.
 * The current stage is the highest one whose lower limit has been reached, and the next stage is
 * the first one whose lower limit is still ahead. The helpers turn each result into its id, with
 * -1 meaning no stage.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import com.google.gson.Gson;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BallRewardPresenterTest {
    private final BallRewardPresenter presenter = new BallRewardPresenter(null);
    /**
     * The stages have contiguous bounds: 1000-2000, 2000-3500 and 3500-6000.
     */
    private final WalkRewardBean.DataBean walk = new Gson().fromJson("{\"rewordsList\":["
            + "{\"id\":1,\"stepLowerLimit\":1000,\"stepUpperLimit\":2000},"
            + "{\"id\":2,\"stepLowerLimit\":2000,\"stepUpperLimit\":3500},"
            + "{\"id\":3,\"stepLowerLimit\":3500,\"stepUpperLimit\":6000}]}", WalkRewardBean.DataBean.class);

    private int current(int steps) {
        WalkRewardBean.DataBean.WalkBean stage = presenter.getCurrentStage(walk, steps);
        return stage == null ? -1 : stage.getId();
    }

    private int next(int steps) {
        WalkRewardBean.DataBean.WalkBean stage = presenter.getNextStage(walk, steps);
        return stage == null ? -1 : stage.getId();
    }

    @Test
    public void theStageIsTheHighestReachedAndTheNextTheFirstAhead() {
        // At 999 no lower limit is reached, so there is no current stage and stage 1 is next. At
        // 3499 stage 3's limit of 3500 is still ahead, so the current stage is 2. At 9000, above
        // every upper limit, the current stage is still 3, so an upper limit does not cap the
        // current stage.
        assertEquals(-1, current(999));
        assertEquals(1, next(999));
        assertEquals(1, current(1000));
        assertEquals(2, next(1000));
        assertEquals(2, current(3499));
        assertEquals(3, next(3499));
        assertEquals(3, current(9000));
        assertNull(presenter.getNextStage(walk, 3500));
    }
}
