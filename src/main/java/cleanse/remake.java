package cleanse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.commons.lang3.StringUtils;

public class remake {

	public static void main(String[] args) {
		String fpath ="./dataset/TrainingNegExample.db";
		String fpathN ="./dataset/TrainingNegExample_mod.db";
		File fn= new File(fpathN);
		try(BufferedReader bf = new BufferedReader(new FileReader(new File(fpath).getAbsoluteFile()));
			BufferedWriter bw = new BufferedWriter(new FileWriter(fn.getAbsoluteFile()))){
			String line="",pred="",argus="", nline="";
			while((line=bf.readLine())!=null){
				// Each line must look like pred(a,b); a line without "(" throws, and the catch
				// then ends the whole run with exit status 1, keeping the lines written before it.
				pred = line.split("\\(")[0];
				argus = line.split("\\(")[1].replaceAll("\\)", "");
				String[] arguslst = argus.split(",");
				// numeric arguments are wrapped in DDD- ... -DDD markers
				if(StringUtils.isNumeric(arguslst[0])){
					arguslst[0] = "DDD-"+arguslst[0]+"-DDD";
				}
				if(StringUtils.isNumeric(arguslst[1])){
					arguslst[1] = "DDD-"+arguslst[1]+"-DDD";
				}
				// Only the first two arguments are kept, and every output line ends with CRLF.
				nline = pred+"("+arguslst[0]+","+arguslst[1]+")\r\n";
				bw.write(nline);
				System.out.print(nline);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			System.exit(1);
		}
	}

}
