/*
 * Runs cleanse.remake in a child JVM on a fresh copy of the dataset and checks the _mod file it
 * writes.
 */
package cleanse;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import prop.MainTest;

public class remakeTest {

	@Test
	public void marksNumbersAndKeepsTwoArguments() throws Exception {
		File dir = MainTest.copyDataset();
		MainTest.run(dir, "cleanse.remake");
		String out = new String(Files.readAllBytes(dir.toPath().resolve("dataset/TrainingNegExample_mod.db")));
		// Each numeric argument comes out wrapped as DDD-n-DDD, and each line ends with CRLF.
		assertEquals("advisedby(ann,DDD-42-DDD)\r\nage(DDD-7-DDD,bob)\r\n", out);
	}

	@Test
	public void malformedLineFailsAndKeepsEarlierLines() throws Exception {
		File dir = MainTest.copyDataset();
		// "bad" has no parentheses; exit 1 with the first line already written means output goes
		// out line by line.
		Files.write(dir.toPath().resolve("dataset/TrainingNegExample.db"), "a(1,b)\nbad\n".getBytes());
		assertEquals(1, MainTest.run(dir, "cleanse.remake"));
		assertEquals("a(DDD-1-DDD,b)\r\n", new String(Files.readAllBytes(dir.toPath().resolve("dataset/TrainingNegExample_mod.db"))));
	}
}
