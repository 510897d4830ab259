package com.dralavia.trueorfalse.split_mode.four_payers_mode;

class ScoreAdListener extends com.google.android.gms.ads.b_2
{
    final FourPlayersScoreMode mode;

    ScoreAdListener(FourPlayersScoreMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void a()
    {
        mode.finishAfterAd();
        mode.finish();
    }
}
