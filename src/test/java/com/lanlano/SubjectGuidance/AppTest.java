/*
 * Robolectric tests that check the built app's manifest label, icon and theme, its generated
 * resource IDs, its themes, its splash drawable and its bundled raw assets. Every test reads from
 * one application Context. The theme tests call setTheme first, because the views and styled
 * attributes they read after that take their values from the current theme.
 */
package com.lanlano.SubjectGuidance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.*;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Test
  public void startsWithLabelIconAndTheme() {
    var info = app.getApplicationInfo();
    assertEquals("SubjectGuidance", app.getPackageManager().getApplicationLabel(info));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyFieldOfRResolves() throws Exception {
    for (var type : R.class.getDeclaredClasses()) {
      for (var field : type.getFields()) {
        // Style resource names use dots where the field names use underscores, so the field
        // Theme_App_SplashScreen must resolve to the name Theme.App.SplashScreen.
        var name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.lanlano.SubjectGuidance:" + type.getSimpleName() + "/" + name,
            app.getResources().getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void appThemeResetsTextFields() {
    app.setTheme(R.style.AppTheme);
    // The EditText is built after setTheme, so its padding and background come from AppTheme's
    // styling.
    var field = new EditText(app);
    assertEquals(0, field.getPaddingLeft());
    assertEquals(R.drawable.rn_edit_text_material, shadowOf(field.getBackground()).getCreatedFromResId());
    assertEquals(app.getColor(R.color.colorPrimary),
        app.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary}).getColor(0, 0));
  }

  @Test
  public void splashLaysImageOverBackground() {
    app.setTheme(R.style.Theme_App_SplashScreen);
    var background = app.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
    assertEquals(R.drawable.splashscreen, background.getResourceId(0, 0));
    // The cast fails unless the splash windowBackground is a layer list. Its layer 0 is expected
    // to be the color and layer 1 the bitmap.
    var splash = (LayerDrawable) background.getDrawable(0);
    assertEquals(app.getColor(R.color.splashscreen_background), ((ColorDrawable) splash.getDrawable(0)).getColor());
    assertTrue(splash.getDrawable(1) instanceof BitmapDrawable);
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", app.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void bundledFontsAndBackIconOpen() throws Exception {
    var res = app.getResources();
    var nanum = res.openRawResource(R.raw.assets_fonts_nanumsquareroundb).readAllBytes();
    var icons = res.openRawResource(
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons).readAllBytes();
    // The two fonts must open with the same four-byte header. Their differing lengths show that
    // two separate files were packaged.
    assertEquals("\0\1\0\0", new String(nanum, 0, 4));
    assertEquals("\0\1\0\0", new String(icons, 0, 4));
    assertNotEquals(nanum.length, icons.length);
    assertTrue(res.getDrawable(R.drawable.node_modules_reactnavigation_stack_src_views_assets_backicon, null)
        .getIntrinsicWidth() > 0);
  }
}
