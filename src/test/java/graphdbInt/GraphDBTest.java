package graphdbInt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GraphDBTest {

	@Test
	public void countsOnlyAssignmentsThatFitTypesAndBindings() throws Exception {
		GraphDB g = new GraphDB("dataset/5Folds/1/Training/TrainingFacts.db", "dataset/schema.db", "train", true);
		// carl wrote the title "ann", but advisedby takes the person ann
		assertEquals(0, g.getExists("x,y", "carl,dan", new String[] {"wrote(x,t)", "advisedby(t,y)"}, 1));
		// a variable named twice takes one value
		String[] advised = {"advisedby(x,y)"};
		assertEquals(0, g.getExists("x,x", "ann,dan", advised, 1));
		assertEquals(0, g.getExists("x,x", "dan,ann", advised, 1));
	}
}
