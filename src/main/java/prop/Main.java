/*
 * Turns random-walk patterns into labeled count vectors for one fold's training and test sets.
 * main builds a GraphDB from each set's facts, then calls pLize on the positive examples (label 1)
 * and then the negative examples (label 0), appending both to the same countVecs.txt. For each
 * example, pLize reads the walk file again and asks getExists about every walk line.
 */
package prop;

import graphdbInt.GraphDB;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class Main {

	// rpath is the randomWalk path
	// g is the GraphDB object
	// target is the label appended to each vector (1 for positive examples, 0 for negative)
	public static void pLize(String rPath, GraphDB g, String exPath, String op, int target) {


		File fOut = new File(op);
		File f = new File(rPath);
		
		try{
			// FileWriter creates the output file if it is missing; closing it right away leaves
			// the per-example writers to do the appending.
			BufferedWriter bw=new BufferedWriter(new FileWriter(fOut.getAbsoluteFile(), true));
		
			BufferedReader bex = new BufferedReader(new FileReader(new File(exPath).getAbsolutePath()));
		
			String ex="";
			int k=0;
			bw.close();
		
			while((ex=bex.readLine())!=null){
				System.out.println(k);
				bw=new BufferedWriter(new FileWriter(fOut.getAbsoluteFile(), true));
				String fVec = "";
				int x=1;
				// Reading the walk file again for each example resets x to 1, so each vector
				// position refers to the same walk.
				BufferedReader bf = new BufferedReader(new FileReader(f.getAbsoluteFile()));
				String line="";
			
				ArrayList<Integer> vec = new ArrayList<Integer>();
				while((line=bf.readLine())!=null){
					/** 
					 * 	line can be of two formats
					 *  1. pred(x,y)--ex(a,b)
					 *  2. pred(x,y)^next(y,z) 
					 * */
					ArrayList<String> varsInWalk =new ArrayList<String>();
					if(line.contains("--")){
						continue;
					}
					else{
						// For an example such as p(a,b), val becomes "a,b".
						String val = ex.split("\\(")[1].replace(')', ' ').trim();
						String[] preds = line.split("\\^");
						for(String p: preds){
							String[] ar1 = p.split("\\(")[1].replace(')', ' ').trim().split(",");
							for(String ar: ar1){
								varsInWalk.add(ar);
							}
						}
						// For pred(x,y)^next(y,z), varsInWalk is x,y,y,z, so gvar is "x,z".
						String gvar = varsInWalk.get(0)+","+varsInWalk.get(varsInWalk.size()-1);
						System.out.println((x)+" ");
						vec.add(g.getExists(gvar, val, preds, x));
						fVec += vec.get(vec.size()-1)+",";
						x++;
					}
				}
				System.out.println("\n");
				bf.close();
				// Counts 2 and 0 with target 1 give the line "2,0,1".
				fVec=fVec+target;
				System.out.println(ex+" : "+fVec);
				bw.write(fVec+"\n");
				k++;
				bw.close();
			}
			bex.close();

	}
	catch(Exception e){
		throw new RuntimeException(e);
		}
	
	}
	public static void main(String[] args) {

		File f1 =new File("./graphs");
		String filepath = args[0];
		String fold = args[1];
		String dsName = args[2];
		try{
				// Only the fold named by args[1] is processed.
				String fp = filepath+"/5Folds";
				
				{
					String finalP= fp+"/"+fold;
					System.out.println(finalP);
					GraphDB gdb = new GraphDB(finalP+"/Training/TrainingFacts.db", filepath+"/schema.db",dsName+fold+"train",true);
					pLize(finalP+"/Training/RandomWalks.txt",gdb,finalP+"/Training/TrainingPosExample.db", finalP+"/Training/countVecs.txt",1);
					pLize(finalP+"/Training/RandomWalks.txt",gdb,finalP+"/Training/TrainingNegExample.db", finalP+"/Training/countVecs.txt",0);
					

					GraphDB gdb1 = new GraphDB(finalP+"/Test/TestFacts.db", filepath+"/schema.db",dsName+fold+"test",true);
					pLize(finalP+"/Test/RandomWalks.txt", gdb1, filepath+"/5Folds/"+fold+"/Test/TestPosExample.db", finalP+"/Test/countVecs.txt",1);
					pLize(finalP+"/Test/RandomWalks.txt", gdb1, filepath+"/5Folds/"+fold+"/Test/TestNegExample.db", finalP+"/Test/countVecs.txt",0);
				}
			System.exit(0);
			
		}
		catch(Exception e){
			e.printStackTrace();
			System.exit(1);
		}

	}

	/**
	 * Deletes everything below dir, depth first, but keeps dir itself.
	 */
	public static void deleteDir(File dir){
		File[] files = dir.listFiles();
		for (File myFile: files) {
			if (myFile.isDirectory()){
				deleteDir(myFile);
			}
			myFile.delete();
		}
		
	}
}
