/*
 * Tests the classification programs end to end, by running their main on generated temporary files
 * and parsing what they print, and tests the digit and poker readers, label voting and KMeans
 * directly. Digit files scatter noisy records around fixed per-digit prototypes, so the training
 * and test files resemble each other and recognition rates can be asserted.
 */
package patternrecognition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ClassifyTest {

	/**
	 * Digit records as the README describes them: 17 lines holding 192 values, then the label line.
	 * Each digit's records scatter around a random prototype.
	 */
	static File digits(int perDigit, long seed) throws Exception {
		// The prototypes always use seed 7, so files made with different seeds share the same
		// prototypes and differ only in their noise.
		Random prototypes = new Random(7), random = new Random(seed);
		double[][] prototype = new double[10][192];
		for (double[] p : prototype)
			for (int j = 0; j < 192; j++)
				p[j] = prototypes.nextDouble();
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < perDigit * 10; n++) {
			for (int line = 0; line < 17; line++) {
				// The integer bounds split the 192 values over 17 lines of 11 or 12 values each.
				// The last bound is 17 * 192 / 17 = 192, so no value is lost.
				for (int j = line * 192 / 17; j < (line + 1) * 192 / 17; j++)
					sb.append(prototype[n % 10][j] + 0.15 * random.nextGaussian()).append(' ');
				sb.append('\n');
			}
			// The label line is one-hot at n % 10, so the records cycle through digits 0 to 9.
			for (int i = 0; i < 10; i++)
				sb.append(i == n % 10 ? "1.0 " : "0.0 ");
			sb.append('\n');
		}
		return file(sb.toString());
	}

	static File file(String text) throws Exception {
		File file = File.createTempFile("data", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** Runs a program's main and returns what it printed. */
	static String run(Class<?> program, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is restored in the finally block even if main throws. The cast to Object
		// passes args as the single String[] argument instead of spreading it as varargs.
		System.setOut(new PrintStream(printed, true));
		try {
			program.getMethod("main", String[].class).invoke(null, (Object) args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static double overallRate(String output) {
		Matcher m = Pattern.compile("Erkennungsrate insgesamt: (\\S+)").matcher(output);
		assertTrue(output, m.find());
		return Double.parseDouble(m.group(1));
	}

	@Test
	public void knnRecognisesDigits() throws Exception {
		String output = run(MainClassify.class, digits(10, 1).getPath(), digits(3, 2).getPath(), "KNN");
		// The test file holds three records per digit, so all three nines are right.
		assertTrue(output.contains("Zahl 9 3x richtig klassifiziert und 0x falsch"));
		assertEquals(100, overallRate(output), 0);
	}

	@Test
	public void kmeansRecognisesDigits() throws Exception {
		String output = run(MainClassify.class, digits(10, 1).getPath(), digits(3, 2).getPath(), "KMEANS");
		assertTrue(output.contains("Cluster 14 hat Label"));
		assertTrue(overallRate(output) > 50);
	}

	@Test
	public void neuralNetworkLearnsXorOnlineAndBatch() throws Exception {
		for (String method : new String[] { "ONLINE", "BATCH" }) {
			String output = run(MainClassifyPoker.class, "3", method);
			Matcher right = Pattern.compile("Label [01] (\\d)x richtig").matcher(output);
			int correct = 0;
			while (right.find())
				correct += Integer.parseInt(right.group(1));
			// XOR has four patterns, so the overall rate is the summed correct count times 100 /
			// 4; three correct gives 75.0.
			assertEquals(correct * 100 / 4.0, overallRate(output), 1e-9);
		}
	}

	@Test
	public void neuralNetworkClassifiesPokerFiles() throws Exception {
		// Each line holds eleven comma-separated values, and the last one is the class, so the
		// first hand is labelled 9.
		File hands = file("1,10,1,11,1,13,1,12,1,1,9\n1,2,2,7,3,9,4,11,1,13,0\n1,5,2,5,3,9,4,11,1,13,1\n");
		String output = run(MainClassifyPoker.class, hands.getPath(), hands.getPath(), "4", "BATCH");
		assertTrue(output.contains("3 records loaded"));
		assertTrue(output.contains("Label 9 "));
		overallRate(output);
	}

	@Test
	public void digitRecordsEndWithTheirLabelLine() throws Exception {
		String features = "0.5 ".repeat(11) + "\n";
		// substring(4) drops the first "0.5 ", so feature 0 is 0.25. The record has 11 + 15 * 11 +
		// 16 = 192 values on 17 lines, and the last of them is 0.75.
		String record = "0.25 " + features.substring(4) + features.repeat(15) + "0.5 ".repeat(15) + "0.75 \n";
		List<ObjectToClassify> objects = new DigitDAO(
				file(record + "0.0 0.0 0.0 1.0 0.0 0.0 0.0 0.0 0.0 0.0 \n" + record + "0.0 ".repeat(10) + "\n")
						.getPath()).getObjectsToClassify();
		assertEquals(2, objects.size());
		assertEquals(3, objects.get(0).getLabel());
		// An all-zero label line gives label 10.
		assertEquals(10, objects.get(1).getLabel());
		assertEquals(0.25, objects.get(1).getFeatures()[0], 0);
		assertEquals(0.75, objects.get(1).getFeatures()[191], 0);
	}

	@Test
	public void votingTiesGoToTheLowestLabel() {
		Vector<ObjectToClassify> votes = new Vector<ObjectToClassify>();
		votes.add(new ObjectToClassify(new double[0], 5));
		votes.add(new ObjectToClassify(new double[0], 2));
		// A one-to-one tie between 5 and 2 goes to 2. A third vote makes 5 the majority.
		assertEquals(2, ObjectToClassify.voting(votes, 11));
		votes.add(new ObjectToClassify(new double[0], 5));
		assertEquals(5, ObjectToClassify.voting(votes, 11));
	}

	@Test
	public void clustersSmallerThanThreeAreLabelledByTheirMembers() {
		Vector<ObjectToClassify> data = new Vector<ObjectToClassify>();
		data.add(new ObjectToClassify(new double[] { 0 }, 4));
		data.add(new ObjectToClassify(new double[] { 1 }, 7));
		// Two points in two clusters: each cluster is labelled by its only member, and each query
		// lands in the nearer cluster.
		KMeans kmeans = new KMeans(data, 2);
		kmeans.training();
		assertEquals(4, kmeans.classify(new ObjectToClassify(new double[] { 0.1 }, 0)));
		assertEquals(7, kmeans.classify(new ObjectToClassify(new double[] { 0.9 }, 0)));
	}

	@Test
	public void pokerLinesEndWithTheirClass() throws Exception {
		// Only the last value of a line is the label; the values before it become the features.
		Vector<ObjectToClassify> hands = new PokerDAO(file("1,10,4,2,7\n3,3,1\n").getPath()).getData();
		assertArrayEquals(new double[] { 1, 10, 4, 2 }, hands.get(0).getFeatures(), 0);
		assertEquals(7, hands.get(0).getLabel());
		assertEquals(1, hands.get(1).getLabel());
	}

	@Test
	public void missingArgumentsPrintTheUsage() throws Exception {
		for (String program : Arrays.asList("patternrecognition.MainClassify", "patternrecognition.MainClassifyPoker")) {
			// A child JVM with the same class path runs each program without arguments. It must
			// exit with 1 and print a usage line that begins with the class name, where
			// substring(19) cuts off "patternrecognition.".
			Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), program)
					.start();
			String printed = new String(process.getInputStream().readAllBytes());
			assertEquals(1, process.waitFor());
			assertTrue(printed, printed.startsWith("java -jar " + program.substring(19)));
		}
	}
}
