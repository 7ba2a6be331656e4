/*
 * Tests run a main class in a separate JVM on a temporary copy of dataset/, so their writes and
 * deletions never touch the working data. copyDataset and run are shared with other test classes.
 */
package prop;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

public class MainTest {

	// Copies dataset/ into a new temporary folder and returns that folder.
	public static File copyDataset() throws Exception {
		Path to = Files.createTempDirectory("prop");
		try (Stream<Path> paths = Files.walk(Paths.get("dataset"))) {
			// Files.walk gives each directory before its contents, so folders exist before their
			// files are copied. Resolving the relative path keeps the dataset/... layout.
			for (Path p : (Iterable<Path>) paths::iterator) {
				Files.copy(p, to.resolve(p.toString()));
			}
		}
		return to.toFile();
	}

	// Runs a main class in a child JVM working in dir and returns its exit status.
	public static int run(File dir, String... mainAndArgs) throws Exception {
		// The child uses the same java executable and classpath as the test, so it can load the
		// main classes.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(mainAndArgs));
		// Output is discarded and only the exit status is returned once the child ends.
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	@Test
	public void writesCountVectorsOfBothParts() throws Exception {
		File dir = copyDataset();
		assertEquals(0, run(dir, "prop.Main", "dataset", "1", "sample"));
		Path fold = dir.toPath().resolve("dataset/5Folds/1");
		// Each line is one comma-separated count vector: three for Training and two for Test.
		assertEquals(Arrays.asList("2,0,1", "0,1,1", "0,0,0"), Files.readAllLines(fold.resolve("Training/countVecs.txt")));
		assertEquals(Arrays.asList("1,1,1", "0,0,0"), Files.readAllLines(fold.resolve("Test/countVecs.txt")));
	}

	@Test
	public void failsWhenAnExampleFileIsMissing() throws Exception {
		File dir = copyDataset();
		new File(dir, "dataset/5Folds/1/Training/TrainingNegExample.db").delete();
		assertEquals(1, run(dir, "prop.Main", "dataset", "1", "sample"));
	}

	@Test
	public void deleteDirEmptiesTheTree() throws Exception {
		File dir = copyDataset();
		Main.deleteDir(dir);
		// An empty list rather than null shows deleteDir empties the folder but keeps the folder
		// itself.
		assertEquals(0, dir.list().length);
	}
}
