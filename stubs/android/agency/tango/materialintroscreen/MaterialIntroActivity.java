// Stand-in for agency.tango.android:material-intro-screen, which no package registry serves; only the members the app calls.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.milavan.knight.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added slides one at a time in a container, with a next button at the bottom end and,
 * for slides that have one, a message button at the bottom start. Next first asks for the slide's
 * missing permissions; once none are missing and the slide allows it, it shows the next slide, or
 * calls onFinish() after the last one.
 */
public class MaterialIntroActivity extends AppCompatActivity {
    private final List<SlideFragment> slides = new ArrayList<>();
    private final List<MessageButtonBehaviour> behaviours = new ArrayList<>();
    private int position = -1;
    private boolean lastSlideAlphaExitTransition;

    private FrameLayout root;
    private FrameLayout container;
    private Button nextButton;
    private Button messageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root = new FrameLayout(this);
        container = new FrameLayout(this);
        container.setId(R.id.intro_slide_container);
        root.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        nextButton = new Button(this);
        nextButton.setId(R.id.button_next);
        nextButton.setText("Next");
        nextButton.setTextColor(Color.WHITE);
        nextButton.setOnClickListener(v -> onNextClick());
        root.addView(nextButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        messageButton = new Button(this);
        messageButton.setVisibility(View.GONE);
        messageButton.setTextColor(Color.WHITE);
        root.addView(messageButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        setContentView(root);
    }

    public void addSlide(SlideFragment slideFragment) {
        addSlide(slideFragment, null);
    }

    public void addSlide(SlideFragment slideFragment, MessageButtonBehaviour messageButtonBehaviour) {
        slides.add(slideFragment);
        behaviours.add(messageButtonBehaviour);
        if (position < 0) {
            showSlide(0);
        }
    }

    /**
     * When enabled, the last slide fades out as the intro finishes.
     */
    public void enableLastSlideAlphaExitTransition(boolean enableAlphaExitTransition) {
        this.lastSlideAlphaExitTransition = enableAlphaExitTransition;
    }

    /**
     * Called after the last slide has been passed.
     */
    public void onFinish() {
    }

    private void showSlide(int index) {
        position = index;
        SlideFragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), slide)
                .commit();

        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        nextButton.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));

        MessageButtonBehaviour behaviour = behaviours.get(index);
        if (behaviour == null) {
            messageButton.setVisibility(View.GONE);
            messageButton.setOnClickListener(null);
        } else {
            messageButton.setText(behaviour.getMessageButtonText());
            messageButton.setOnClickListener(behaviour.getClickListener());
            messageButton.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));
            messageButton.setVisibility(View.VISIBLE);
        }
    }

    private void onNextClick() {
        if (position < 0) {
            return;
        }
        SlideFragment slide = slides.get(position);
        if (slide.hasNeededPermissionsToGrant()) {
            slide.askForPermissions();
        } else if (!slide.canMoveFurther()) {
            Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
        } else if (position + 1 < slides.size()) {
            showSlide(position + 1);
        } else {
            if (lastSlideAlphaExitTransition) {
                container.setAlpha(0f);
            }
            onFinish();
        }
    }
}
