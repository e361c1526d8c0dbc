package br.com.zenrovan.cd.applet.signer.main.reduced;

public class ValidationsToReduced {

	public static Boolean ValidateReposWindowsOnly(String repos){
		
		try{
		
			//1 - check if repos is null, and set default value
			if (repos== null || repos.isEmpty()){
				System.out.println("repos null...using Microsoft");
				//2 - system repository. use microsoft to find and store certificates
				repos = "Microsoft";
			}
						
			//3 - to reduced applet only windows repos is allowed
			if (!repos.equalsIgnoreCase("Microsoft")){
				System.out.println("ERROR repos not suported (class reduced) = " + repos);
				return new Boolean(false);
			}
			
			return new Boolean(true);
		}catch (Exception e){
			e.printStackTrace();
			
		}
		return new Boolean(false);
		
		
	}
	
	
}
