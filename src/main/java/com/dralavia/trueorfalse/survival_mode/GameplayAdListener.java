package com.dralavia.trueorfalse.survival_mode;

class GameplayAdListener extends com.google.android.gms.ads.b_2
{
    final SurvivalModeGameplay gameplay;
    GameplayAdListener(SurvivalModeGameplay gameplay)
    {
        super();
        this.gameplay = gameplay;
    }

    @Override
    public void a()
    {
        // Keeps the parent's behaviour, then opens the game-over screen.
        super.a();
        gameplay.openGameOver();
    }
}
