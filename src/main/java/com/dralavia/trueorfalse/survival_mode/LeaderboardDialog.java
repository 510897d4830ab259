/*
 * Runs as a dialog-styled activity that connects to Google Play Games so the player can sign in or
 * out and open the leaderboard. onCreate builds the client and wires the three buttons to
 * listeners that share its apiClient, flags and buttons; onStart connects and onStop disconnects.
 * A failed connection starts a resolution once on its own and again after any sign-in tap, and the
 * RC_SIGN_IN result either reconnects or shows an error. onResume sizes the buttons and title text
 * from the visible window.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.services.GameServicesHelper;

public class LeaderboardDialog extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Button leaderboardButton;

    private int score;
    /**
     * Shared with the sign-in, sign-out and leaderboard listeners, which read it directly.
     */
    GoogleApiClient apiClient;
    /**
     * Request code for the resolution activity; onActivityResult acts only on results with this
     * code.
     */
    private static int RC_SIGN_IN = 9001;
    /**
     * Set by SignInClickListener before it connects, so a failed connection is still resolved
     * after the automatic attempt has been used.
     */
    boolean signInClicked = false;
    /**
     * True while a resolution activity is open, so further connection failures are ignored until
     * its result arrives.
     */
    private boolean isResolving = false;
    /**
     * Lets the first failed connection after creation start sign-in without a tap; it is cleared
     * after that one attempt.
     */
    private boolean shouldResolve = true;
    /**
     * Package-visible so the sign-in and sign-out code can switch which of these two buttons is
     * shown.
     */
    Button signInButton;
    Button signOutButton;

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("TanC", "public void onConnectionSuspended(int i) {}");
        // Asks to reconnect at once after a suspension; the result comes back through onConnected
        // or onConnectionFailed.
        apiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Both flags are cleared whatever the result; since shouldResolve is already false by
        // then, a later failure starts a new resolution only after another sign-in tap.
        if (requestCode == RC_SIGN_IN) {
            signInClicked = false;
            isResolving = false;
            if (responseCode == RESULT_OK) {
                // RESULT_OK leads to a fresh connect, which ends in onConnected or in another
                // onConnectionFailed.
                apiClient.connect();
            } else {
                GameServicesHelper.showActivityResultError(this, requestCode,
                        responseCode, R.string.signin_other_error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_leaderboard);
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        // The key must match the one GlobalScoresClickListener writes; if the extra is missing,
        // score stays 0.
        score = intent.getIntExtra("com.dralavia.yesorno.utils.EXTRA_SCORE", 0);

        signInButton = (Button) findViewById(R.id.sign_in_button);
        signOutButton = (Button) findViewById(R.id.sign_out_button);
        leaderboardButton = (Button) findViewById(R.id.leaderboard_button);



        // Create the Google Api Client with access to the Play Game services
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(Games.API);
        builder.addScope(Games.SCOPE_GAMES);
        // Built here but first connected in onStart, which runs after onCreate.
        apiClient = builder.build();



        // Each listener is given this activity and reaches apiClient, signInClicked and the
        // buttons through its package-private fields.
        signInButton.setOnClickListener(new SignInClickListener(this));

        signOutButton.setOnClickListener(new SignOutClickListener(this));


        leaderboardButton.setOnClickListener(new LeaderboardClickListener(this));

        // An alpha of 170 out of 255 gives a black layer about two-thirds opaque behind the
        // dialog.
        ColorDrawable dim = new ColorDrawable(Color.BLACK);
        dim.setAlpha(170);		// alpha (0-255, 0: 투명, 255: 불투명) 설정
        getWindow().setBackgroundDrawable(dim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the sizes follow the window as it is at that moment.
        updateLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the disconnect in onStop; the outcome arrives in onConnected or
        // onConnectionFailed.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        if ((apiClient != null) && (apiClient.isConnected())) {
            apiClient.disconnect();
        }
    }

    private void updateLayout(){
        Rect screenSize = new Rect();
        // The visible display frame leaves out areas covered by system decorations, so the sizes
        // below come from usable space rather than the raw display.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(screenSize);


        LinearLayout.LayoutParams leaderboardButtonParams = (LinearLayout.LayoutParams) leaderboardButton.getLayoutParams();
        LinearLayout.LayoutParams twoButtonsLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.twoButtonsLayout).getLayoutParams();
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.titleLayout).getLayoutParams();
        FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.mainLayout).getLayoutParams();

        int width = screenSize.width();
        int height = screenSize.height();

        // sizes are scaled from a 480x800 reference screen
        int buttonHeight = (int) (55 * ( (float) height / 800));
        // On a 720x1280 frame the button height is 55*1280/800 = 88 px, the side margins are
        // 15*720/480 = 22 px and the vertical margins are 30*1280/800 = 48 px.
        int leftRightMargin = (int) (15* ( (float) width / 480));
        int topBottomMargin = (int) (30* ( (float) height / 800));

        leaderboardButtonParams.height = buttonHeight;
        twoButtonsLayoutParams.height = buttonHeight;
        // The main layout is three button heights tall, 264 px in the example above.
        mainLayoutParams.height = 3*buttonHeight;
        titleLayoutParams.height = buttonHeight;

        // The bottom margin is half the top margin, 24 px in the example above.
        twoButtonsLayoutParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin/2);
        leaderboardButtonParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin/2);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);



        // Pixel size divided by dots per inch on each axis gives the physical size in inches, and
        // the diagonal of those two drives the title size.
        float dpiX = metrics.xdpi;
        float dpiY = metrics.ydpi;
        float screenWidth = width/dpiX;
        float screenHeight = height/dpiY;
        double screenDiagonal = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

        // A 5.5 inch diagonal maps to 28, and a 4 inch diagonal gives 4/5.5*28 = 20.36, which the
        // int cast cuts to 20; setTextSize applies the value in sp.
        final float textSize = (int) ((float) screenDiagonal/5.5f*28f);

        // The font is loaded from assets again on every resume.
        Typeface sans = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Copy of entsans.ttf");

        TextView title = (TextView)findViewById(R.id.titleText);
        title.setTextSize(textSize);
        title.setTypeface(sans);
    }


    @Override
    public void onConnected(Bundle bundle) {
        Log.d("TanC", "onConnected(): connected to Google APIs");
        // Show sign-out button
        signInButton.setVisibility(View.GONE);
        signOutButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("TanC", "onConnectionFailed(): attempting to resolve");
        // A failure while a resolution activity is open is ignored, so only one resolution runs at
        // a time.
        if (isResolving) {
            Log.d("TanC", "onConnectionFailed(): already resolving");
            return;
        }

        // shouldResolve allows one automatic attempt; after that, only a sign-in tap opens this
        // path again, and both flags are cleared before resolving.
        if (signInClicked || shouldResolve) {
            // Launch the sign-in flow
            shouldResolve = false;
            signInClicked = false;
            // isResolving takes whatever the helper returns; when that is false, a later failure
            // may try again once signInClicked is set.
            isResolving = GameServicesHelper.resolveConnectionFailure(this, apiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));

        }
    }
}
