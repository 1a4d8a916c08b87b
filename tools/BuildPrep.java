/*
 * Prepares a source tree and Android resources so plain Java tools can compile an app together
 * with AAR libraries. main calls every step in a fixed order: link the listed sources, unpack each
 * archive, rewrite every extracted resource folder, collect @+id names into an ids values file,
 * then run aapt and write R classes. The steps share static state. base and target are set first,
 * macros and plusIds grow across all resource folders, and generated numbers the extracted inline
 * resources for the whole run. Each library's R is built by matching its own R.txt against the
 * symbol table aapt writes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven in generate-sources (single-file program, JDK only):
 * 1. links the files named in build-files.txt under target/build-src (the sources stay in place);
 * 2. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs into
 *    target/test-classes) and its res/ into target/aar-res, rewritten where aapt v1 rejects it;
 * 3. runs Debian's aapt over src/main/res and the AARs' res, writing R for the app's packages and
 *    target/app-resources.apk for Robolectric;
 * 4. writes each AAR's R class from its R.txt with the ids of the merged table.
 */
public class BuildPrep {
    /**
     * Colon-separated, as --extra-packages expects; runAapt also splits it to seed the set of
     * packages that get no separate library R.
     */
    static final String APP_PACKAGES = "com.miberen.mapapp:de.miberen.tilemapview:consent";
    /**
     * Passed to aapt with -I, so android: resources resolve against it without being packaged.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * base is the absolute project root from args[0], and target is base/target; main sets both
     * before any other method runs, since every path is resolved against them.
     */
    static Path base, target;
    /**
     * A TreeSet, so ids.xml lists each name once, in sorted order, however many files declare it.
     */
    static final Set<String> plusIds = new TreeSet<>();
    /**
     * Maps a macro name to its trimmed text; it is shared by all resource folders, and a later
     * definition of the same name replaces an earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Never reset, so every extracted inline resource in a run gets a distinct file name, even
     * across folders.
     */
    static int generated;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        linkSources();
        List<Path> resDirs = new ArrayList<>();
        List<String[]> libs = new ArrayList<>(); // package, R.txt
        // Main archives feed resDirs and libs; test archives pass null for both, so only their
        // classes and jars are extracted.
        for (Path aar : list(target.resolve("aars"))) unpack(aar, target.resolve("classes"), resDirs, libs);
        for (Path aar : list(target.resolve("test-aars"))) unpack(aar, target.resolve("test-classes"), null, null);
        for (Path res : resDirs) rewriteRes(res);
        Path appRes = base.resolve("src/main/res");
        // The app's own res is scanned for @+id names but never rewritten.
        if (Files.isDirectory(appRes)) collectIds(appRes);
        Path idsRes = target.resolve("aar-res/_ids/res/values");
        Files.createDirectories(idsRes);
        StringBuilder ids = new StringBuilder("<resources>\n");
        // Every collected name becomes an item of type id in one values file, which runAapt adds
        // as its own -S folder.
        for (String id : plusIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("ids.xml"), ids.append("</resources>\n").toString());
        runAapt(appRes, resDirs, libs);
    }

    /**
     * A missing folder yields an empty list; sorting by name fixes the order of resDirs, of the -S
     * flags, and which archive wins for a shared package.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * The output tree is deleted and rebuilt each run, so entries removed from build-files.txt
     * leave no stale links; each link keeps its listed relative path and points at an absolute
     * source.
     */
    static void linkSources() throws IOException {
        Path out = target.resolve("build-src");
        deleteTree(out);
        Files.createDirectories(out);
        for (String line : Files.readAllLines(base.resolve("build-files.txt"))) {
            line = line.strip();
            // Lines are trimmed; blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            Path src = base.resolve(line);
            if (!Files.isRegularFile(src)) throw new IOException("build-files.txt names a missing file: " + line);
            Path link = out.resolve(line);
            if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) continue; // named twice
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, src);
        }
    }

    /**
     * The NOFOLLOW check counts a dangling link as existing; Files.walk does not follow links, so
     * linked sources are removed as links, leaving their targets alone.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every path after its children, so each directory is empty by the
            // time it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /**
     * The archive name minus .aar picks aar-res/<name>/res; that folder is wiped first only when
     * resources are wanted.
     */
    static void unpack(Path aar, Path classes, List<Path> resDirs, List<String[]> libs) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path res = target.resolve("aar-res/" + name + "/res");
        if (resDirs != null) deleteTree(res.getParent());
        String pkg = null, rtxt = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    extractJar(zip.getInputStream(e), classes);
                } else if (resDirs != null && n.startsWith("res/")) {
                    String[] parts = n.split("/");
                    if (parts.length != 3 || droppedFolder(parts[1])) continue;
                    Path f = res.resolve(parts[1]).resolve(parts[2]);
                    Files.createDirectories(f.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The first package="..." found in the manifest text gives the library's
                    // package.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    rtxt = read(zip, e);
                }
            }
        }
        // A folder is listed only if at least one resource file was copied into it.
        if (resDirs != null && Files.isDirectory(res)) resDirs.add(res);
        // A library gets an R class only when it has both a manifest package and a non-blank
        // R.txt.
        if (libs != null && pkg != null && rtxt != null && !rtxt.isBlank()) libs.add(new String[] {pkg, rtxt});
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void extractJar(InputStream jarStream, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jarStream);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so this skips directories and every META-INF entry except
            // .kotlin_module files.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue; // Kotlin finds top-level functions through the module files
            Path f = classes.resolve(n);
            Files.createDirectories(f.getParent());
            // Copies the current entry to its end; a later jar with the same path overwrites the
            // earlier file.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Folders qualified -v30 and above use what framework-res (API 29) lacks. */
    static boolean droppedFolder(String folder) {
        // Matches -v and digits ending at a dash or at the end of the name, so values-night-v31
        // gives 31 and is dropped, while drawable-v21 is kept.
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    // ---- resource rewriting for aapt v1 ----

    static void rewriteRes(Path res) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // Macros from all values files are collected before any rewrite, because rewriteValues
        // deletes the macro elements and a file may use a macro defined in a file that sorts after
        // it.
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values")) collectMacros(f);
        }
        for (Path f : files) {
            Document doc = parse(f);
            // A folder name starting with values selects the values rewrite; every other folder
            // gets the inline-attribute rewrite.
            boolean changed = f.getParent().getFileName().toString().startsWith("values")
                    ? rewriteValues(doc) : rewriteInline(f, doc);
            changed |= replaceMacros(doc.getDocumentElement());
            // Unchanged files are never written, so they keep their original bytes.
            if (changed) write(doc, f);
        }
        // Ids are collected after rewriting, so the walk also reads the files that rewriteInline
        // created.
        collectIds(res);
    }

    static void collectMacros(Path f) throws Exception {
        NodeList macroNodes = parse(f).getElementsByTagName("macro");
        for (int i = 0; i < macroNodes.getLength(); i++) {
            Element m = (Element) macroNodes.item(i);
            macros.put(m.getAttribute("name"), m.getTextContent().strip());
        }
    }

    static boolean rewriteValues(Document doc) {
        boolean changed = false;
        Element root = doc.getDocumentElement();
        // children returns a snapshot list, so removing a macro element does not disturb the loop.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            if (tag.equals("macro")) {
                root.removeChild(e);
                changed = true;
            } else if (tag.equals("id")) {
                doc.renameNode(e, null, "item");
                e.setAttribute("type", "id");
                changed = true;
            } else if (tag.equals("dimen") && e.getTextContent().strip().endsWith("%")) {
                doc.renameNode(e, null, "item");
                e.setAttribute("type", "dimen");
                changed = true;
            } else if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) {
                    String n = a.getAttribute("name");
                    // android:lStar becomes a local float attribute named android_lStar; other
                    // android: attributes lose their format, so they stay references rather than
                    // declarations.
                    if (n.equals("android:lStar")) {
                        a.setAttribute("name", "android_lStar");
                        a.setAttribute("format", "float");
                        changed = true;
                    } else if (n.startsWith("android:") && a.hasAttribute("format")) {
                        a.removeAttribute("format");
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /** Moves each inline aapt:attr into a resource file of its own, innermost first. */
    static boolean rewriteInline(Path f, Document doc) throws Exception {
        boolean changed = false;
        NodeList attrs = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        List<Element> all = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) all.add((Element) attrs.item(i));
        // Reversed document order handles nested aapt:attr before their ancestors, so an outer
        // copy already holds references instead of inner inline elements.
        Collections.reverse(all);
        for (Element attr : all) {
            String attrName = attr.getAttribute("name");
            // Throws if an aapt:attr has no element child.
            Element child = children(attr).get(0);
            // Names containing animation go to animator, names containing interpolator (any case)
            // go to interpolator, and all others go to drawable.
            String folder = attrName.contains("animation") ? "animator"
                    : attrName.toLowerCase(Locale.ROOT).contains("interpolator") ? "interpolator" : "drawable";
            // For avd.xml with the counter at 4, this gives aapt_avd_4, written as
            // res/drawable/aapt_avd_4.xml when the attribute is android:drawable.
            String name = "aapt_" + f.getFileName().toString().replace(".xml", "") + "_" + (generated++);
            Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element copy = (Element) out.importNode(child, true);
            // The copied root must declare the android namespace itself, because in its own file
            // it no longer inherits it.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
            out.appendChild(copy);
            Path dir = f.getParent().getParent().resolve(folder);
            Files.createDirectories(dir);
            write(out, dir.resolve(name + ".xml"));
            Element parent = (Element) attr.getParentNode();
            parent.removeChild(attr);
            String[] parts = attrName.split(":");
            // An android: name is set with its namespace; any other name is set as a plain
            // attribute.
            if (parts.length == 2 && parts[0].equals("android")) {
                parent.setAttributeNS("http://schemas.android.com/apk/res/android", attrName, "@" + folder + "/" + name);
            } else {
                parent.setAttribute(attrName, "@" + folder + "/" + name);
            }
            changed = true;
        }
        return changed;
    }

    static boolean replaceMacros(Element e) {
        boolean changed = false;
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // Seven characters strip the @macro/ prefix; an undefined macro becomes an empty
            // string.
            if (a.getValue().startsWith("@macro/")) {
                a.setValue(macros.getOrDefault(a.getValue().substring(7), ""));
                changed = true;
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) changed |= replaceMacros((Element) n);
            else if (n instanceof Text && n.getNodeValue().strip().startsWith("@macro/")) {
                n.setNodeValue(macros.getOrDefault(n.getNodeValue().strip().substring(7), ""));
                changed = true;
            }
        }
        return changed;
    }

    static void collectIds(Path res) throws IOException {
        // For example, @+id/title adds title; a name stops at the first character outside letters,
        // digits, underscore and dot.
        Pattern p = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(q -> q.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) plusIds.add(m.group(1));
            }
        }
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS in rewriteInline and for the
        // prefixed attributes it sets.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document doc, Path f) throws Exception {
        // An identity transform that serializes the DOM as UTF-8.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
    }

    // ---- aapt and the R classes ----

    static void runAapt(Path appRes, List<Path> resDirs, List<String[]> libs) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // -m creates package folders under -J, and --output-text-symbols writes the merged R.txt
        // that the library R classes are built from.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", rDir.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "--output-text-symbols", symbols.toString(),
                "--extra-packages", APP_PACKAGES, "-F", target.resolve("app-resources.apk").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // The -S order is the app's res, then the ids folder, then each archive's folder in sorted
        // order.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        cmd.addAll(List.of("-S", target.resolve("aar-res/_ids/res").toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Any non-zero exit stops the build before an R class is written.
        if (p.waitFor() != 0) throw new IOException("aapt failed");

        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // The limit of 4 keeps a styleable array value containing spaces in one field; the key
            // is type plus name, such as "string app_name".
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], line);
        }
        Set<String> done = new HashSet<>(Arrays.asList(APP_PACKAGES.split(":")));
        for (String[] lib : libs) {
            // Packages in APP_PACKAGES and repeated library packages are skipped, so the first
            // archive by name writes each library R.
            if (!done.add(lib[0])) continue;
            writeR(rDir, lib[0], lib[1], merged);
        }
    }

    /**
     * Each entry in a library's R.txt takes its value and its int or int[] kind from the merged
     * line for the same type and name; entries aapt did not produce are dropped.
     */
    static void writeR(Path rDir, String pkg, String rtxt, Map<String, String> merged) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : rtxt.split("\n")) {
            String[] f = line.strip().split(" ", 4);
            if (f.length < 4) continue;
            String have = merged.get(f[1] + " " + f[2]);
            if (have == null) continue;
            String[] h = have.split(" ", 4);
            String type = h[0].equals("int[]") ? "int[]" : "int";
            // Given the merged line "int string app_name 0x7f120001", this emits public static
            // final int app_name = 0x7f120001; inside class string.
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static final ").append(type).append(' ').append(f[2]).append(" = ")
                    .append(h[3]).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // TreeMap ordering writes the nested type classes alphabetically.
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out.append("}\n").toString());
    }
}
