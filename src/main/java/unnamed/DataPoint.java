package unnamed;

/**
 * One value of a chart series with its label; the chart sets where it is drawn.
 */
public class DataPoint {

    private final String label;
    private final float value;
    private float x;
    private float y;
    private int color = 0xFF000000;
    private boolean visible = true;

    public DataPoint(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return label + "=" + value;
    }
}
