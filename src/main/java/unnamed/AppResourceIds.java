package unnamed;

import com.ixratia.ucar.R;

/**
 * Styleable ids of the app's custom views; each equals the R id of the same name.
 */
public final class AppResourceIds {

    public static final class Styleable {
        public static final int[] CTickView = R.styleable.CTickView;
        public static final int[] DashLine = R.styleable.DashLine;
        public static final int[] DashProgressBar = R.styleable.DashProgressBar;
        public static final int[] LineChartView = R.styleable.LineChartView;
        public static final int[] NumberPicker = R.styleable.NumberPicker;
        public static final int[] PieChartView = R.styleable.PieChartView;
    }

    public static final class StyleableIds {
        public static final int[] AddAttachmentView = R.styleable.AddAttachmentView;
        public static final int[] CircleChartView = R.styleable.CircleChartView;
        public static final int[] DayPickerView = R.styleable.DayPickerView;
        public static final int[] ImageViewUpload = R.styleable.ImageViewUpload;
        public static final int[] MImageView = R.styleable.MImageView;
        public static final int[] MonthLabelView = R.styleable.MonthLabelView;
        public static final int[] MultiDecimalEditText = R.styleable.MultiDecimalEditText;
        public static final int[] NaviRouteStrategy = R.styleable.NaviRouteStrategy;
        public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;
        public static final int[] PasswordEditText = R.styleable.PasswordEditText;
        public static final int[] RecommendBtnView = R.styleable.RecommendBtnView;
        public static final int[] RoundCornerImageView = R.styleable.RoundCornerImageView;
        public static final int[] swipelistviewstyle = R.styleable.swipelistviewstyle;
    }

    public static final class styleable {
        public static final int[] FadingTextView = R.styleable.FadingTextView;
        public static final int[] PosSearchView = R.styleable.PosSearchView;
    }
}
