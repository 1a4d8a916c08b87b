/*
 * Lazily walks a file tree from the root in walk.b, using a stack of ak1 nodes. A directory root
 * pushes a node whose type depends on walk.c, a file root pushes a single-file node, and a root
 * that is neither ends iteration at once. computeNext peeks the top node, pops exhausted ones,
 * pushes a new node for each subdirectory it descends into, and yields the first file it has to
 * report.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;

public final class FileTreeIterator extends r2 {
    public final z01 walk;
    public final ArrayDeque<ak1> stack;

    public FileTreeIterator(z01 walk) {
        this.walk = walk;
        this.stack = new ArrayDeque<>();
        File root = (File) walk.b;
        if (root.isDirectory()) {
            this.stack.push(createNode(root));
        } else if (root.isFile()) {
            this.stack.push(new xj1(root));
        } else {
            done();
        }
    }

    @Override // unnamed.r2
    public final void computeNext() {
        ArrayDeque<ak1> arrayDeque;
        File file;
        while (true) {
            arrayDeque = this.stack;
            ak1 peek = arrayDeque.peek();
            if (peek == null) {
                file = null;
                break;
            }
            file = peek.a();
            if (file == null) {
                arrayDeque.pop();
            } else if (file.equals(peek.a) || !file.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                break;
            } else {
                arrayDeque.push(createNode(file));
            }
        }
        if (file != null) {
            setNext(file);
        } else {
            done();
        }
    }

    /**
     * Ordinal 0 builds a yj1 node and ordinal 1 a wj1 node; any other ordinal calls vb6.c and
     * returns null.
     */
    public final vj1 createNode(File file) {
        int ordinal = ((dk1) this.walk.c).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                vb6.c();
                return null;
            }
            return new wj1(file);
        }
        return new yj1(file);
    }
}
