// Build step run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class path,
// rewrites their resources for Debian's aapt v1, and runs aapt to make R and the resource apk for Robolectric.
// Usage: java tools/PrepareAndroid.java <aar-classpath-file> <basedir> <target-dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All methods are static; apart from the FRAMEWORK constant, the only state they share is the
 * directory tree under the target directory that main builds.
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is a file holding the AAR class path, args[1] the project base directory and
        // args[2] the build target directory.
        Path base = Paths.get(args[1]), target = Paths.get(args[2]);
        Path classes = target.resolve("classes"), work = target.resolve("android"), resOut = work.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        // The contents are trimmed before splitting on the platform path separator, so a trailing
        // newline does not stick to the last entry.
        String[] aars = new String(Files.readAllBytes(Paths.get(args[0]))).trim().split(File.pathSeparator);
        Path stamp = work.resolve("stamp");
        // Takes the newest modification time of any file under the app's res, manifest, assets and
        // tools paths; paths that do not exist add nothing, so with none present it is 0.
        long newest = newest(base.resolve("src/main/res"), base.resolve("src/main/AndroidManifest.xml"),
                base.resolve("src/main/assets"), Paths.get(args[1], "tools"));
        String aarList = String.join(File.pathSeparator, aars);
        // The run is skipped only when the stamp is at least as new as every input and holds
        // exactly the current AAR list, so either an edited source or a changed dependency list
        // forces a full rebuild.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && new String(Files.readAllBytes(stamp)).equals(aarList)) {
            return;
        }
        // Extracted resources and generated R sources are wiped so that resources from an AAR no
        // longer listed cannot linger; target/classes is kept and only overwritten.
        deleteTree(resOut);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Set<String> ids = new TreeSet<>();
        for (String aar : aars) {
            if (!aar.endsWith(".aar")) continue;
            // Each AAR gets a folder named after its file name without ".aar", e.g. foo-1.2.aar
            // gives aar-res/foo-1.2; two AARs with the same file name would share one folder.
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path res = resOut.resolve(name);
            String manifest = null, rtxt = "";
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Both classes.jar and every jar under libs/ are unpacked into target/classes.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        manifest = new String(zip.getInputStream(e).readAllBytes());
                    } else if (n.equals("R.txt")) {
                        rtxt = new String(zip.getInputStream(e).readAllBytes()).trim();
                    } else if (n.startsWith("res/") && keepFolder(n.split("/")[1])) {
                        Path out = res.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) {
                            String text = new String(data, "UTF-8");
                            // Every id named in a library XML, whether declared with @+id or only
                            // referenced with @id, goes into one sorted set shared across all
                            // AARs.
                            Matcher m = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)").matcher(text);
                            while (m.find()) ids.add(m.group(1));
                            data = text.getBytes("UTF-8");
                        }
                        Files.write(out, data);
                    }
                }
            }
            // Only AARs that wrote at least one kept res/ entry get an -S folder.
            if (Files.exists(res)) {
                fixValues(res);
                resDirs.add(res.toString());
            }
            // The manifest package is passed to aapt as an extra package only when the AAR also
            // ships a non-empty R.txt.
            if (manifest != null && !rtxt.isEmpty()) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Ids that library layouts use before they declare them.
        Path idsDir = resOut.resolve("zz-ids/values");
        Files.createDirectories(idsDir);
        StringBuilder sb = new StringBuilder("<resources>\n");
        // Names containing a dot are skipped; with ids {title, a.b}, only <item type="id"
        // name="title"/> is written.
        for (String id : ids) if (!id.contains(".")) sb.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.write(idsDir.resolve("ids.xml"), sb.append("</resources>\n").toString().getBytes("UTF-8"));
        resDirs.add(resOut.resolve("zz-ids").toString());
        packages.add("com.valrevia.enverify");

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        // Each AAR folder follows the app's res as its own -S in AAR list order, with the
        // collected ids folder last; --auto-add-overlay lets these folders add resources the app
        // lacks.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("-J", gen.toString(), "-F", work.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit throws before the stamp is written, so the next run retries.
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed");

        // Written under test-classes so Robolectric finds the manifest, resource apk and R package
        // on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=app.mobile.android.icrypex\n").getBytes("UTF-8"));
        // Written last, so a stamp exists only after aapt succeeded.
        Files.write(stamp, aarList.getBytes());
    }

    static boolean keepFolder(String folder) {
        // Only a trailing -vN qualifier counts: values-v30 and higher are dropped, values-v29 and
        // plain values kept, and a folder such as values-v31-land is kept because it does not end
        // with -vN.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) < 30;
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Only .class files are copied, module-info excluded; REPLACE_EXISTING means a later
            // jar's class overwrites a same-named one from an earlier jar.
            if (e.isDirectory() || !n.endsWith(".class") || n.endsWith("module-info.class")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // The rewrites aapt v1 needs (see BUILD.md).
    static void fixValues(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // The first pass gathers macros from every XML of this AAR, so a reference can resolve to
        // a macro defined in another file; a repeated name keeps the last value read.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : files) {
            Matcher m = macro.matcher(new String(Files.readAllBytes(f), "UTF-8"));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String t = new String(Files.readAllBytes(f), "UTF-8");
            // Both the self-closing and the empty-pair <id> forms become <item type="id">.
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            t = macro.matcher(t).replaceAll("");
            // Up to five passes resolve macros whose values refer to other macros; an unknown name
            // becomes @null, e.g. @macro/foo with no definition gives @null.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuffer out = new StringBuffer();
                while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(out);
                t = out.toString();
            }
            // Percent dimensions become fraction items, e.g. <dimen name="w">50%</dimen> becomes
            // <item type="dimen" format="fraction" name="w">50%</item>.
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // Styleable rewriting applies only to files whose parent folder name starts with
            // "values".
            if (f.getParent().getFileName().toString().startsWith("values")) t = fixStyleables(t);
            Files.write(f, t.getBytes("UTF-8"));
        }
    }

    static String fixStyleables(String t) {
        // The non-greedy DOTALL match takes each declare-styleable block separately, even across
        // lines.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(t);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\b([^>]*?)name=\"([^\"]+)\"([^>]*?)(/>|>.*?</attr>)\\s*").matcher(m.group());
            StringBuffer b = new StringBuffer();
            while (a.find()) {
                String attr = a.group();
                // An android: attribute is cut down to a bare reference, dropping any format or
                // enum/flag children.
                if (a.group(2).startsWith("android:")) attr = "<attr name=\"" + a.group(2) + "\"/>";
                // Within one block, the first attr of each name is kept and later ones are
                // removed; seen is reset per block, so a name shared by two styleables stays in
                // both.
                a.appendReplacement(b, seen.add(a.group(2)) ? Matcher.quoteReplacement(attr) : "");
            }
            a.appendTail(b);
            m.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
        }
        m.appendTail(out);
        return out.toString();
    }

    static long newest(Path... paths) throws IOException {
        long t = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                // Directories' own modification times count as well as files'.
                for (Path f : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return t;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order visits children before their parent, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
