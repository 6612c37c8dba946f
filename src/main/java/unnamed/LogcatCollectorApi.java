package unnamed;

public interface LogcatCollectorApi {
    void collectLogcat(Function1 readStream);
}
