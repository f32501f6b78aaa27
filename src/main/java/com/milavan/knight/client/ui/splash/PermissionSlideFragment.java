/*
 * Shows one intro slide with a title, description and image, and passes the intro library the
 * permissions that slide asks for. Setters called before the view exists only store their values.
 * onCreateView binds the views and replays those values, so the setters work both before and after
 * inflation. The permission array is written into the fragment arguments under "needed_permission"
 * before the superclass onCreateView runs, so the SlideFragment base can read it there.
 */
package com.milavan.knight.client.ui.splash;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;

public class PermissionSlideFragment extends SlideFragment {

    /**
     * Stays null for slides built without setPermissions, such as the settings slides; the null
     * array is then put into the arguments as it is.
     */
    private String[] neededPermissions;
    private String title;
    private String description;
    @DrawableRes
    private int image;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.img)
    ImageView img;


    public PermissionSlideFragment() {
    }

    public void setPermissions(String[] permissions) {
        this.neededPermissions = permissions;
    }

    public void setTitle(String title) {
        this.title = title;
        // Views are null until onCreateView binds them, and again after unbind, so calls at those
        // times only store the value.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setDescription(String description) {
        this.description = description;
        if (tvDescription != null) {
            tvDescription.setText(description);
        }
    }

    public void setDrawable(@DrawableRes int image) {
        this.image = image;
        if (img != null) {
            img.setImageResource(image);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_slide, container, false);
        ButterKnife.bind(this, view);

        // Replays values set before inflation onto the views that were just bound.
        setTitle(title);
        setDescription(description);
        setDrawable(image);

        // Store the needed permissions in the fragment arguments
        Bundle bundle = new Bundle();
        bundle.putStringArray("needed_permission", neededPermissions);
        // Merges into existing arguments instead of replacing them, so other keys already set on
        // the fragment are kept.
        if (getArguments() == null) {
            setArguments(bundle);
        } else {
            getArguments().putAll(bundle);
        }

        // Called after the arguments are set so the base class sees the permissions; the view it
        // returns is ignored and this layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.grant_permission);
    }

    @Override
    public int backgroundColor() {
        // Both color methods return resource ids, not resolved color values.
        return R.color.dark;
    }

    @Override
    public int buttonsColor() {
        return R.color.black_faded_2;
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }
}
