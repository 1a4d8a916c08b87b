package unnamed;

public class Node2 {
}
