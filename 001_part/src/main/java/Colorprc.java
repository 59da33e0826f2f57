/*
 * Static helpers for RGB colors: a squared distance summed over the red, green and blue channels
 * with alpha ignored, and a weighted blend of two colors.
 */
import java.awt.Color;

/*=======================================
 *
 *    class: Colorprc
 *
 *    色を処理する。
 *    
 *    
 *=======================================
 */

public class Colorprc {

    /* 1. 2色の距離の二乗を求める */
    public static int distSq(Color c1, Color c2) {
        return (c1.getRed() - c2.getRed()) * (c1.getRed() - c2.getRed())
                + (c1.getBlue() - c2.getBlue()) * (c1.getBlue() - c2.getBlue())
                + (c1.getGreen() - c2.getGreen()) * (c1.getGreen() - c2.getGreen());
    }

    /* 2. 2色の混色 */
    // 1000単位
    public static Color mix (Color c1, Color c2, int per) {
    	// per is c1's weight in thousandths and fp is c2's. For example, per 250 with red values
    	// 200 and 0 gives (200*250+0*750)/1000 = 50. Values of per outside 0..1000 can push a
    	// channel outside 0..255, and the Color constructor then throws IllegalArgumentException.
    	int r, g, b, fp = 1000 - per;
    	r = (c1.getRed() * per + c2.getRed() * fp)/1000;
    	g = (c1.getGreen() * per + c2.getGreen() * fp)/1000;
    	b = (c1.getBlue() * per + c2.getBlue() * fp)/1000;
    	return new Color(r, g, b);
    }
}
