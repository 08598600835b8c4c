import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Build helper: expands classes.jar (and libs/*.jar) of every AAR in args[0] into args[1]. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        // Null when args[0] is not a readable folder, and main then does nothing.
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        expand(new ZipInputStream(zip.getInputStream(e)), out);
                    }
                }
            }
        }
    }

    private static void expand(ZipInputStream in, Path out) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            Path p = out.resolve(e.getName()).normalize();
            // Skips directories, META-INF files and entries whose normalized path falls outside
            // out.
            if (!p.startsWith(out) || e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Files.createDirectories(p.getParent());
            Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
