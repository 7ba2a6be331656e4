/*
 * Loads a schema of two-argument predicates and a file of facts into one edge set per predicate,
 * then counts how many ways a conjunction of literals, the walk, can be matched against those
 * edges. The constructor must read the schema first, because each fact takes its node types from
 * it. getExists turns the given variable values into typed nodes, and count then backtracks
 * literal by literal over the matching edges, carrying the bindings made so far.
 */
package graphdbInt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// In-memory graph of a fold's facts: a node is a typed constant ("person:ann"), an edge a fact.
public class GraphDB {

	// predicate -> argument types, from the schema
	private Map<String, String[]> types = new HashMap<String, String[]>();
	// predicate -> its edges, each a list of two nodes
	private Map<String, Set<List<String>>> edges = new HashMap<String, Set<List<String>>>();

	/**
	 * Prints the count of distinct nodes and distinct edges under the given name.
	 */
	public GraphDB(String factsPath, String schemaPath, String name, boolean build) throws IOException {
		for(String line: readLines(schemaPath)){
			types.put(pred(line), args(line));
			edges.put(pred(line), new HashSet<List<String>>());
		}
		Set<String> nodes = new HashSet<String>();
		int nEdges = 0;
		for(String line: readLines(factsPath)){
			// A fact whose predicate is not in the schema gets null here, and the next lines
			// throw.
			String[] t = types.get(pred(line));
			String[] ar = args(line);
			List<String> edge = Arrays.asList(t[0]+":"+ar[0], t[1]+":"+ar[1]);
			nodes.addAll(edge);
			// Set.add returns false for a repeated fact, so each duplicate is stored and counted
			// once.
			if(edges.get(pred(line)).add(edge)){
				nEdges++;
			}
		}
		System.out.println(name+": "+nodes.size()+" nodes, "+nEdges+" edges");
	}

	// Counts the assignments of the walk's variables that make every literal an edge,
	// with the variables in vars bound to the constants in vals.
	public int getExists(String vars, String vals, String[] walk, int x) {
		String[] vr = vars.split(","), vl = vals.split(",");
		Map<String, String> bound = new HashMap<String, String>();
		for(int i=0; i<vr.length; i++){
			String v = vr[i].trim();
			for(String p: walk){
				// Only the first literal that mentions the variable fixes its type, because of the
				// break below.
				int pos = Arrays.asList(args(p)).indexOf(v);
				if(pos>=0){
					String node = types.get(pred(p))[pos]+":"+vl[i].trim();
					// A variable given twice must get the same node: with "x,x" and "ann,dan",
					// person:dan differs from person:ann, so the result is 0.
					if(bound.containsKey(v) && !bound.get(v).equals(node)){
						return 0;
					}
					bound.put(v, node);
					break;
				}
			}
		}
		return count(walk, 0, bound);
	}

	/**
	 * Each edge of literal i whose ends agree with the current bindings extends them, and the rest
	 * of the walk is counted; once every literal is matched, that counts 1.
	 */
	private int count(String[] walk, int i, Map<String, String> bound) {
		if(i==walk.length){
			return 1;
		}
		String[] ar = args(walk[i]);
		int n = 0;
		for(List<String> edge: edges.get(pred(walk[i]))){
			// Each edge works on its own copy, so bindings tried for one edge never carry over to
			// the next.
			Map<String, String> b = new HashMap<String, String>(bound);
			boolean ok = true;
			for(int j=0; j<2; j++){
				String old = b.put(ar[j], edge.get(j));
				// In a literal such as p(x,x), the second put sees the first one, so only edges
				// with equal ends pass.
				ok = ok && (old==null || old.equals(edge.get(j)));
			}
			if(ok){
				n += count(walk, i+1, b);
			}
		}
		return n;
	}

	private static String pred(String literal) {
		return literal.split("\\(")[0].trim();
	}

	private static String[] args(String literal) {
		// Takes the text after "(", drops ")", and splits it on commas, so "advisedby( ann , dan
		// )" gives ann and dan.
		String[] ar = literal.split("\\(")[1].replace(')', ' ').trim().split(",");
		for(int i=0; i<ar.length; i++){
			ar[i] = ar[i].trim();
		}
		return ar;
	}

	private static List<String> readLines(String path) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader bf = new BufferedReader(new FileReader(new File(path).getAbsoluteFile()));
		String line="";
		while((line=bf.readLine())!=null){
			// Blank lines are skipped, so they are not taken as facts or schema entries.
			if(!line.trim().isEmpty()){
				lines.add(line);
			}
		}
		bf.close();
		return lines;
	}
}
