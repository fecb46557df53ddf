/*
 * Contract through which a menu hands display work to its view: resetting and closing it, binding
 * two panel views with a visibility plus style or titles, and pushing profile data, a timestamp
 * and visibility or enabled flags.
 */
package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.Profile;
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle;
import com.torbelia.smartmenudrawer.views.PanelButtonStyle;
import com.torbelia.smartmenudrawer.views.PanelButtonTitles;

import java.util.List;

public interface MenuListener {

    void onMenuReset();

    void bindFirstView(int visibility, PanelButtonStyle panelButtonStyle);

    void bindSecondView(int visibility, PanelButtonTitles panelButtonTitles);

    void setTimestamp(long timestamp, int visibility);

    void showProfile(Profile profile);

    void showDetails(SelectedProfileStyle profile);

    void showProfiles(List<Profile> mySavedProfiles);

    void setVisible(boolean showDetails);

    void onMenuClosed();

    void setEnabled(boolean enable);
}
