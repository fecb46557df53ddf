/*
 * Stand-in for AppIntro's AppIntroFragment in place of 4.1.0's (final, and without
 * newInstance(SliderPage)): it hands the SliderPage to 4.1.0's AppIntroBaseFragment as that class
 * reads its arguments, and shows 4.1.0's slide layout.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;

import com.github.paolorotolo.appintro.model.SliderPage;

public final class AppIntroFragment extends AppIntroBaseFragment {

    public static AppIntroFragment newInstance(SliderPage page) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, page.getTitle() != null ? page.getTitle().toString() : null);
        args.putString(ARG_TITLE_TYPEFACE, page.getTitleTypeface());
        args.putString(ARG_DESC, page.getDescription() != null ? page.getDescription().toString() : null);
        args.putString(ARG_DESC_TYPEFACE, page.getDescTypeface());
        args.putInt(ARG_DRAWABLE, page.getImageDrawable());
        args.putInt(ARG_BG_COLOR, page.getBgColor());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro;
    }
}
