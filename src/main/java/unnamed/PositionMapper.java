package unnamed;

public interface PositionMapper {
}
