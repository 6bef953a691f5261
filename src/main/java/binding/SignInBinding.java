/*
 * Keeps three views of the sign-in screen in final fields set once by the constructor: a progress
 * bar, the Google sign-in button and a title TextView.
 */
package binding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;

public final class SignInBinding {
    public final ProgressBar progress;
    public final SignInButton signIn;
    public final TextView title;

    public SignInBinding(RelativeLayout relativeLayout, ProgressBar progressBar, SignInButton signInButton, TextView textView) {
        this.progress = progressBar;
        this.signIn = signInButton;
        this.title = textView;
    }
}
