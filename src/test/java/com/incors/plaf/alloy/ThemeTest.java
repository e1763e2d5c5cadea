package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;
import com.incors.plaf.alloy.themes.CustomFontTheme;
import com.incors.plaf.alloy.themes.acid.AcidTheme;
import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;
import com.incors.plaf.alloy.themes.custom.CustomThemeFactory;
import com.incors.plaf.alloy.themes.glass.GlassTheme;

/**
 * Each theme installed through the look and feel: a button, a scroll bar thumb (and for the custom
 * theme a progress bar cell) paint what the theme's own fills paint into a reference image. No
 * check box or radio button is painted here: that would switch the button and scroll bar delegates
 * to Basic ones (licence fallback).
 */
class ThemeTest {

    private static final int BUTTON_W = 80, BUTTON_H = 30;
    private static final int BAR_W = 17, BAR_H = 200;
    private static final int PROGRESS_W = 200, PROGRESS_H = 17;

    @Test
    void defaultThemePaintsItsButtonAndThumbFills() throws Exception {
        AlloyTheme theme = new DefaultAlloyTheme();
        PaintSupport.installLookAndFeel(theme);

        assertArrayEquals(buttonFill(theme.getBackgroundTheme()), paintedButton());
        assertArrayEquals(thumbFill(theme.getBackgroundTheme()), paintedThumb());
    }

    @Test
    void acidThemePaintsAGreenThumbGradientOtherThanTheDefault() throws Exception {
        AlloyTheme theme = new AcidTheme();
        PaintSupport.installLookAndFeel(theme);

        int[] thumb = paintedThumb();
        assertArrayEquals(thumbFill(theme.getBackgroundTheme()), thumb);
        assertFalse(Arrays.equals(thumbFill(defaultFills(theme)), thumb));
        assertArrayEquals(buttonFill(theme.getBackgroundTheme()), paintedButton());
    }

    @Test
    void bedouinThemePaintsAThumbGradientOtherThanTheDefault() throws Exception {
        AlloyTheme theme = new BedouinTheme();
        PaintSupport.installLookAndFeel(theme);

        int[] thumb = paintedThumb();
        assertArrayEquals(thumbFill(theme.getBackgroundTheme()), thumb);
        assertFalse(Arrays.equals(thumbFill(defaultFills(theme)), thumb));
        assertArrayEquals(buttonFill(theme.getBackgroundTheme()), paintedButton());
    }

    @Test
    void glassThemePaintsAButtonFillOtherThanTheDefault() throws Exception {
        AlloyTheme theme = new GlassTheme();
        PaintSupport.installLookAndFeel(theme);

        int[] button = paintedButton();
        assertArrayEquals(buttonFill(theme.getBackgroundTheme()), button);
        assertFalse(Arrays.equals(buttonFill(defaultFills(theme)), button));
        assertArrayEquals(thumbFill(theme.getBackgroundTheme()), paintedThumb());
    }

    @Test
    void customThemeFactoryThemeShowsTheColoursItIsBuiltFrom() throws Exception {
        Color contrast = new Color(200, 40, 90);
        Color standard = new Color(90, 170, 60);
        AlloyTheme theme = CustomThemeFactory.createTheme(contrast, standard, Color.gray, Color.blue,
                Color.orange, Color.yellow);
        PaintSupport.installLookAndFeel(theme);

        // the thumb gradient starts with the contrast colour, in the first column inside the outline
        int[] thumb = paintedThumb();
        assertArrayEquals(thumbFill(theme.getBackgroundTheme()), thumb);
        assertEquals(contrast.getRGB(), thumb[0]);
        // the button gradient passes through the standard colour at 0.6 of its height
        int[] button = paintedButton();
        assertArrayEquals(buttonFill(theme.getBackgroundTheme()), button);
        assertEquals(standard.getRGB(), button[Math.round(0.6f * button.length)]);
        // progress bar cells get CustomBackgroundTheme's own fill, not the default cell fill
        int[] cell = paintedCell();
        assertArrayEquals(cellFill(theme.getBackgroundTheme()), cell);
        assertFalse(Arrays.equals(cellFill(defaultFills(theme)), cell));
    }

    @Test
    void themeColoursWinOverThoseOfMetalsCurrentTheme() throws Exception {
        Color standard = new Color(90, 170, 60);
        PaintSupport.installLookAndFeel(CustomThemeFactory.createTheme(new Color(200, 40, 90), standard,
                Color.gray, Color.blue, Color.orange, Color.yellow));
        JTabbedPane tabs = PaintSupport.onEdt(() -> {
            JTabbedPane t = new JTabbedPane();
            t.addTab("", new JPanel());
            t.addTab("", new JPanel());
            return t;
        });
        BufferedImage image = PaintSupport.paint(tabs, 200, 100);
        Rectangle tab = PaintSupport.onEdt(() -> tabs.getBoundsAt(0));
        // the selected tab is filled with TabbedPane.selected, which Ocean also sets
        assertEquals(standard.getRGB(), image.getRGB(tab.x + tab.width / 2, tab.y + tab.height / 2));
        // and a slider's background, which Metal fills with its own control colour
        JSlider slider = PaintSupport.onEdt(() -> new JSlider());
        assertEquals(standard.getRGB(), PaintSupport.paint(slider, 100, 40).getRGB(0, 0));
    }

    @Test
    void customFontThemeReachesTheLabelFontOfEveryTheme() throws Exception {
        CustomFontTheme fonts = new CustomFontTheme(new String[] {"No Such Font Family", "monospaced"}, 15, 9);
        AlloyTheme[] themes = {
            new DefaultAlloyTheme(fonts), new AcidTheme(fonts), new BedouinTheme(fonts), new GlassTheme(fonts),
            CustomThemeFactory.createTheme(Color.red, Color.white, Color.gray, Color.blue, Color.orange,
                    Color.yellow, fonts)
        };
        for (AlloyTheme theme : themes) {
            assertEquals(new Font("Monospaced", Font.PLAIN, 15), labelFont(theme), theme.getClass().getName());
        }
        // no proposed family installed: Dialog
        assertEquals(new Font("Dialog", Font.PLAIN, 13),
                labelFont(new DefaultAlloyTheme(new CustomFontTheme(new String[] {"No Such Font Family"}, 13, 9))));
    }

    private static Font labelFont(AlloyTheme theme) throws Exception {
        PaintSupport.installLookAndFeel(theme);
        return PaintSupport.onEdt(() -> new JLabel("l").getFont());
    }

    /**
     * Run in a JVM of its own (alloy.theme is read once per JVM): installs the look and feel
     * without a theme and exits 0 if a button paints the fill of the theme class given as argument,
     * else 3.
     */
    public static class InstallWithoutTheme {
        public static void main(String[] args) throws Exception {
            PaintSupport.installLookAndFeel(null);
            AlloyTheme expected = (AlloyTheme) Class.forName(args[0]).getDeclaredConstructor().newInstance();
            System.exit(Arrays.equals(buttonFill(expected.getBackgroundTheme()), paintedButton()) ? 0 : 3);
        }
    }

    @Test
    void alloyThemePropertyPicksTheNamedThemeAndAnUnknownClassFallsBackToTheDefault() throws Exception {
        assertEquals(0, runWithThemeProperty("com.incors.plaf.alloy.themes.glass.GlassTheme", GlassTheme.class));
        assertEquals(0, runWithThemeProperty("com.incors.plaf.alloy.themes.NoSuchTheme", DefaultAlloyTheme.class));
    }

    private static int runWithThemeProperty(String themeProperty, Class<?> expectedTheme) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Dalloy.licenseCode=" + System.getProperty("alloy.licenseCode"),
                "-Dalloy.theme=" + themeProperty,
                "-cp", System.getProperty("java.class.path"), InstallWithoutTheme.class.getName(),
                expectedTheme.getName())
                .inheritIO().start().waitFor();
    }

    // --- painted pixels, and what a background theme's fills paint at the same places ---

    /** The fills DefaultAlloyBackgroundTheme builds from the theme's colours, for comparison. */
    private static AlloyBackgroundTheme defaultFills(AlloyTheme theme) {
        return new DefaultAlloyBackgroundTheme(theme.getColorTheme());
    }

    /** The middle column of the button's fill area (inside the border), top to bottom. */
    private static int[] paintedButton() throws Exception {
        BufferedImage image = PaintSupport.paint(PaintSupport.onEdt(() -> new JButton()), BUTTON_W, BUTTON_H);
        Insets in = buttonFillInsets();
        return column(image, BUTTON_W / 2, in.top, BUTTON_H - in.top - in.bottom);
    }

    private static int[] buttonFill(AlloyBackgroundTheme fills) throws Exception {
        Insets in = buttonFillInsets();
        BufferedImage image = PaintSupport.fill(((Background) fills.getButtonBackground()).getStandardColor(), false,
                BUTTON_W, BUTTON_H, in.left, in.top, BUTTON_W - in.left - in.right, BUTTON_H - in.top - in.bottom);
        return column(image, BUTTON_W / 2, in.top, BUTTON_H - in.top - in.bottom);
    }

    private static Insets buttonFillInsets() throws Exception {
        return PaintSupport.onEdt(() -> AlloyUtils.getNoInnerMarginBorderInsets(new JButton(), null));
    }

    /**
     * A row through the upper part of a vertical scroll bar's thumb (clear of the grip lines),
     * between the outline columns. The thumb (value 0, half the range) starts below the decrease
     * button (child 1) and covers half the track, which ends at the increase button (child 0).
     */
    private static int[] paintedThumb() throws Exception {
        JScrollBar bar = PaintSupport.onEdt(() -> new JScrollBar(JScrollBar.VERTICAL, 0, 50, 0, 100));
        BufferedImage image = PaintSupport.paint(bar, BAR_W, BAR_H);
        return row(image, thumbTop(bar) + 10, 1, BAR_W - 2);
    }

    private static int[] thumbFill(AlloyBackgroundTheme fills) throws Exception {
        JScrollBar bar = PaintSupport.onEdt(() -> new JScrollBar(JScrollBar.VERTICAL, 0, 50, 0, 100));
        PaintSupport.paint(bar, BAR_W, BAR_H);
        int top = thumbTop(bar);
        int trackHeight = PaintSupport.onEdt(() -> bar.getComponent(0).getY()) - top;
        BufferedImage image = PaintSupport.fill(((Background) fills.getScrollBarThumbBackground()).getStandardColor(),
                true, BAR_W, BAR_H, 1, top, BAR_W - 2, trackHeight / 2);
        return row(image, top + 10, 1, BAR_W - 2);
    }

    private static int thumbTop(JScrollBar bar) throws Exception {
        return PaintSupport.onEdt(() -> bar.getComponent(1).getY() + bar.getComponent(1).getHeight());
    }

    /** A column through the filled cell of a half-full horizontal progress bar, inside its outline. */
    private static int[] paintedCell() throws Exception {
        JProgressBar bar = PaintSupport.onEdt(() -> {
            JProgressBar b = new JProgressBar(0, 100);
            b.setValue(50);
            return b;
        });
        BufferedImage image = PaintSupport.paint(bar, PROGRESS_W, PROGRESS_H);
        Insets in = bar.getInsets();
        return column(image, PROGRESS_W / 4, in.top + 1, PROGRESS_H - in.top - in.bottom - 2);
    }

    private static int[] cellFill(AlloyBackgroundTheme fills) throws Exception {
        Insets in = PaintSupport.onEdt(() -> new JProgressBar().getInsets());
        int h = PROGRESS_H - in.top - in.bottom;
        BufferedImage image = PaintSupport.fill(((Background) fills.getProgressBarCellBackground()).getStandardColor(),
                false, PROGRESS_W, PROGRESS_H, in.left + 1, in.top + 1, PROGRESS_W / 2, h - 2);
        return column(image, PROGRESS_W / 4, in.top + 1, h - 2);
    }

    private static int[] column(BufferedImage image, int x, int y, int h) {
        return image.getRGB(x, y, 1, h, null, 0, 1);
    }

    private static int[] row(BufferedImage image, int y, int x, int w) {
        return image.getRGB(x, y, w, 1, null, 0, w);
    }
}
