package app.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CpuInfoUtils {
        /** Accepts files named "cpu" followed only by digits */
        public static final CpuDirFilter CPU_DIR_FILTER
                = new CpuDirFilter();

    /**
     * Parses the first valid integer in the given byte array, starting at the given buffer position.
     *
     * @param bytes The byte array to parse
     * @param start The start position in the byte array
     * @return The first valid integer at the given position, or -1 if unspecified
     */
    public static int parseFirstInt(byte[] bytes, int start) {
        // Scanning stops at the first newline and reads only unsigned digit runs: "abc 42x" gives
        // 42.
        for (int i = start; i < bytes.length; i++) {
            if (bytes[i] == '\n') break;

            if (Character.isDigit(bytes[i])) {
                int j = i + 1;

                // Find the end index:
                while ((j < bytes.length) && (Character.isDigit(bytes[j]))) j++;

                // hibyte 0 maps each byte straight to a char. Runs beyond int range throw
                // NumberFormatException.
                return Integer.parseInt(new String(bytes, 0, i, j - i));
            }
        }
        return -1;
    }

    /**
     * @param maxCpuIndexPath path of a file holding a cpu range
     * @return the number of cpus in the range, or -1
     */
    public static int readCpuRangeCount(String maxCpuIndexPath) {
        int maxCpuIndex = -1;
        InputStream in = null;

        try {
            in = new FileInputStream(maxCpuIndexPath);

            BufferedReader f_input = new BufferedReader(
                    new InputStreamReader(in)
            );

            String line = f_input.readLine();
            // Closing the reader also closes in. The finally block covers the case where readLine
            // throws.
            f_input.close();

            // Expect a range such as 0-7:
            if (line != null && line.matches("0-[\\d]+$")) {
                // Overlong digit runs throw NumberFormatException, which the IOException catch
                // does not handle.
                int matchStart = Integer.valueOf(
                        line.substring(2)
                );
                maxCpuIndex = matchStart + 1;
            }

        } catch (IOException ignore) {} finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore.
                }
            }
        }

        return maxCpuIndex;
    }

        static final class CpuDirFilter implements FileFilter {

            @Override
            public boolean accept(File pathname) {
                final String pathName = pathname.getName();
                if (pathName.startsWith("cpu")) {
                    final int N = pathName.length();
                    // Plain "cpu" passes because the loop runs zero times. "cpu12" passes;
                    // "cpufreq" fails.
                    for (int i = 3; i < N; i++) {
                        if (!Character.isDigit(pathName.charAt(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        }

}
