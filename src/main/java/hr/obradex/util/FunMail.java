/*
 * Offers a choice of printing, mailing or opening help for the document whose path is in
 * params[0], through a modal undecorated dialog, and reports the choice to the caller. runMailPrt
 * sets automatic-mail mode from params[11] and calls MailPrtDialog. The button handlers then write
 * result2, and runMailPrt returns it once the dialog is gone. run_ext opens non-PDF documents with
 * a program chosen per user and per file extension. It stores that program as a user property, so
 * later calls reuse it.
 */
package hr.obradex.util;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.send.send_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.mpvp.mp48p05.Mp48p05;
import hr.obradex.test.GlavniMenu;
import hr.obradex.test.GlavniMenuMPVP;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public class FunMail{
	static final Logger logger = Logger.getLogger("hr.obradex.util");
	/**
	 * Set to 1 by runMailPrt when params[11] is "AUTOM-MAIL"; MailPrtDialog reads it to skip
	 * showing the dialog and to forward the mode to Mp48p05.
	 */
	static int autoexpand=0;
	JLabel w_por;
	String help_file;
	String w_prghelp = "FunMail";
	/**
	 * Outcome read back by runMailPrt: the exit and mail buttons set true, and the print button
	 * sets false for a PDF; stays false if no handler ran.
	 */
	boolean result2 = false;
	public int autom_mail=0;

	public boolean runMailPrt(String[] params) throws Exception {
		String acrobatPath = IniXml.opcije.get("acrobatpath","");
		acrobatPath=acrobatPath.trim();
		
		// ako je program pozvan u automatskom modu za slanje maila
		// postavi autom_mail=1
	    try{ 
		   // A params array shorter than 12 elements, or a null element 11, throws here; the catch
		   // then leaves manual mode (autom_mail=0).
		   if ((params[11].trim().compareTo("AUTOM-MAIL") == 0)) { 
			   autom_mail=1; 
			   Fun.MyDebug("--------------------------------------ide mail");
		   }
	    }
	     catch(Exception ep){autom_mail=0;}
		boolean result=true;
		result = MailPrtDialog(null, "porukaaa",params);
		Fun.MyDebug("result="+ result2 + "/" + result);
		// Because the dialog is modal, MailPrtDialog returns only after a handler disposes it (or
		// at once in automatic mode), so result2 already holds the button's outcome here.
		return result2;
	}

	public boolean MailPrtDialog(JFrame frame, String poruka, String[] params) {
		help_file = (params[0]).trim();

		// sklopiti string
		String acrobatPath = (IniXml.opcije.get("acrobatpath", "")).trim();
		String filePath = (params[0]).trim();
		String osName = System.getProperty("os.name");

		String cmd[] = new String[3];
		cmd[0] = acrobatPath;
		cmd[1] = filePath;
		cmd[2] = "";

		if (osName.equals("Linux")) {
			cmd[0] = "/bin/sh";
			cmd[1] = "-c";
			cmd[2] = acrobatPath + " " + "\"" + filePath + "\"";
		}

		System.out.println(cmd[0]+" "+cmd[1]+" "+cmd[2]);
		int w_font_size = 15;
		Font serif_font = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_font_sizeB = 30;
		Font serif_fontB = new Font("Helvetica", Font.BOLD, w_font_sizeB);
		JButton w_help = new help_button(); w_help.setBorderPainted(false);
		w_help.setMnemonic(KeyEvent.VK_H);
		w_help.setToolTipText("Pomoć");		
		JButton w_mail = new send_button();w_mail.setBorderPainted(false);
		w_mail.setMnemonic(KeyEvent.VK_I);
		w_mail.setToolTipText("Pošalji dokument na mail !");
		JButton w_stampa = new stampa_button();w_stampa.setBorderPainted(false);
		w_stampa.setMnemonic(KeyEvent.VK_I);
		w_stampa.setToolTipText("Odštampaj dokument !");
		JButton w_izlaz = new izlaz_button();w_izlaz.setBorderPainted(false);
		w_izlaz.setMnemonic(KeyEvent.VK_X);
		w_izlaz.setToolTipText("Izlaz");
		JPanel textControlsPane = new JPanel();
		w_por = new JLabel(" ");
		w_por.setHorizontalAlignment(JLabel.CENTER);
		w_por.setForeground(Color.green.darker());
		w_por.setBackground(textControlsPane.getBackground());
		Font porFont = new Font("SansSerif", Font.BOLD, w_font_size);
		w_por.setFont(porFont);
		textControlsPane.setSize(530, 200);

		Vector v_ekran = new Vector();
		v_ekran = new Vector();

		// Each rule ties an edge of a named component to an edge of another plus an offset; the
		// names match the keys passed to add below. The print button is anchored at form.left+100,
		// each next button sits 10 to the right of the previous one, and all four bottoms are 50
		// above w_por.
		v_ekran.add("w_stampa.left=form.left+100");
		v_ekran.add("w_stampa.bottom=w_por.top-50");
		v_ekran.add("w_mail.left=w_stampa.right+10");
		v_ekran.add("w_mail.bottom=w_por.top-50");
		v_ekran.add("w_help.left=w_mail.right+10");
		v_ekran.add("w_help.bottom=w_por.top-50");
		v_ekran.add("w_izlaz.left=w_help.right+10");
		v_ekran.add("w_izlaz.bottom=w_por.top-50");

		v_ekran.add("w_por.left=form.left");
		v_ekran.add("w_por.right=form.right");
		v_ekran.add("w_por.bottom=form.bottom-8");

		String[] constraints = new String[v_ekran.size()];
		for (int i = 0; i < v_ekran.size(); i++ ){ 
			constraints[i] = (String)v_ekran.get(i);
		}

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_stampa", w_stampa);
		textControlsPane.add("w_mail", w_mail);
		textControlsPane.add("w_help", w_help);
		textControlsPane.add("w_izlaz", w_izlaz);
		textControlsPane.add("w_por", w_por);

		// Modal, so setVisible(true) below blocks the calling thread until a button handler
		// disposes the dialog.
		final JDialog dialog = new JDialog(frame, "Pomoć", true);
		dialog.setContentPane(textControlsPane);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		 dialog.addWindowListener(new WindowAdapter() {
		     public void windowClosing(WindowEvent we) {
		     }
	    });

		dialog.setUndecorated(true);
		dialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		Border raisedbevel;
		Border loweredbevel;
		Border compound;
		raisedbevel = BorderFactory.createRaisedBevelBorder();
		loweredbevel = BorderFactory.createLoweredBevelBorder();
		compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
		dialog.getRootPane().setBorder(compound);
		w_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
		           // dokumente koji nisu PDF otvara vanjski program
                 String pom_file=help_file;
                 int pom_duzina = pom_file.length();
                 // Compares the last three characters case-insensitively: "racun.pdf" gives "pdf",
                 // which uppercases to "PDF", while "racun.docx" gives "ocx" and goes to run_ext.
                 String pom_ext = pom_file.substring(pom_duzina-3);
	           if (pom_ext.toUpperCase().compareTo("PDF")!=0){
				 Fun.MyDebug("NIJE PDFFFFFF ");
	                try {
	                	run_ext(params);
	                } catch (Exception e1) {e1.printStackTrace();}
	                // The dialog stays open after launching the external program, so a later
	                // button press overwrites this value.
	                result2=true;
	     		}else{
					dialog.setVisible(false);
					dialog.dispose();
					Fun.MyDebug("štampa");
					result2 = false; // == da je i dalje štampa kako bi se poslalo na printer
					Fun.MyDebug("štampa="+result2);
	          }
			}
		});

		w_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
				Fun.MyDebug("izlaz button");
				result2 = true; // == nista nije nacinjeno
			}
		});

		w_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// For example, helpDirectory "/opt/help" yields "/opt/help/FunMail.pdf".
				ppp[0] = (IniXml.opcije.get("helpDirectory", "")).trim() + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		w_mail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
				String file_parametar = help_file;

				// All 42 slots start as empty strings, so positions not filled below reach the
				// callee as "" rather than null.
				String par[] = new String[42];
				for (int i = 0; i < 42; i++) {
					par[i] = "";
				}

				try {
					par[0] = GlavniMenu.w_poduzece;
					// Falls back to GlavniMenuMPVP's company when GlavniMenu holds "0"; if
					// GlavniMenu.w_poduzece is null, trim throws and the catch keeps that value.
					if (GlavniMenu.w_poduzece.trim().compareTo("0") == 0) {
						par[0] = GlavniMenuMPVP.w_poduzece;
					}
				} catch (Exception ep) {
					par[0] = GlavniMenu.w_poduzece;
				}

				par[1] = GlavniMenu.w_nivo;
				par[2] = GlavniMenu.w_skladiste;
				par[3] = GlavniMenu.w_trgovina;
				par[4] = GlavniMenu.w_godina;
				par[5] = "0";
				// Slot 6 carries the program name only for the authorization check; it is replaced
				// by the operator before Mp48p05.main is called.
				par[6] = "Mp48p05"; // naziv
				// proces
				if (Autorizacija.Autorizacija(par)) {
					try {
						// Set before the call, so a failure inside Mp48p05.main still reports
						// true; an authorization refusal leaves result2 unchanged.
						result2 = true;
						par[6] = GlavniMenu.w_operater;
						par[7] = file_parametar;// dokument koji se salje
						 try {
						 par[10]=params[10];
						 }catch(Exception ep){par[10] = "0"; }
						 if (autom_mail == 1){
						    	par[11] = "AUTOM-MAIL";}
						      else {	
				         		par[11] = "0"; }
				       // Copying stops at the first missing index: with params of length 34, slots
				       // 30–33 are copied and 34–38 stay "".
				       try{
						 	   par[30]=params[30];
						 	   par[31]=params[31];
							   par[32]=params[32];
							   par[33]=params[33];
							   par[34]=params[34];
							   par[35]=params[35];
							   par[36]=params[36];
							   par[37]=params[37];
						   	   par[38]=params[38];
						   } catch(Exception ep){
						   }
						Mp48p05.main(par);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		dialog.pack();
		Fun.center(dialog);
		w_por.setText("Odaberi šta želiš sa dokumentom");
		
		// In automatic mode the mail handler runs directly on this thread. It disposes a dialog
		// that was never shown, and no user input is awaited.
		if (autom_mail == 1) { 
          w_mail.doClick();
		} else { 
		  dialog.setVisible(true);
	      dialog.setAlwaysOnTop(true);
	    }

		// Always true; the caller learns the chosen action through result2.
		return true;
	}
	
	/**
	 * Opens a non-PDF document with an external program: the per-user stored program if one
	 * exists, otherwise the system association, and otherwise a program the user picks.
	 */
	public static void run_ext(String[] params) throws Exception{
		/***********************************************************
		 * 
		 * Metoda za izvrsavanje ext dokumenta - pokreće se pored acrobata
		 * 
		 **********************************************************/
		 String program=IniXml.opcije.get("acrobatpath2", "");
		 program=program.trim();
		 String filePath=(params[0]).trim();
		 String osName=System.getProperty("os.name");
		
		 String[] cmd = new String[3]; 
		 String file_ext = FunFile.GetExt(filePath);
		 Fun.MyDebug("extenzija11=" + file_ext + "/" + file_ext.toLowerCase().compareTo("pdf"));

		 String username = System.getProperty("user.name");
	     // The key is "EXT_" plus the upper-cased extension, so one stored program serves every
	     // document with that extension.
	     String uprop = Fun.getUserProp(IniXml.getConnection(), username,"ALL","EXT_"+file_ext.toUpperCase());
	     Fun.MyDebug("USERPROM------------------------->>>" + uprop);
	     program=uprop;
	     // bez korisnicke postavke dokument otvara sustav; ako ne uspije, korisnik bira program
	     
         if (uprop.compareTo("")==0){

           try {
		     
	          File fromFile1 = new File(filePath);
	          // Opens with the operating system's associated application and returns early,
	          // skipping the audit log and existence checks below. Exceptions other than
	          // IOException, such as a missing file, propagate to the caller.
	          Desktop.getDesktop().open(fromFile1);
	          return;
           
	          } catch (IOException e) {
	          e.printStackTrace();
		    Fun.MyDebug(" Ne postoji program : "+ program);
		    Frame pom = new Frame();
	        FileDialog ext_prg = new FileDialog(pom," Odaberi program koji otvara ovaj dokument ", FileDialog.LOAD);
	        ext_prg.setDirectory("c:\\");
            ext_prg.setFile("*.*");
            // FileDialog is modal, so this call blocks until the user picks a file or cancels;
            // getFile is null on cancel.
            ext_prg.setVisible(true);
            ext_prg.setVisible(false);
            if (ext_prg.getFile()==null){
                return;
            }
            String abspath = ext_prg.getDirectory()+ext_prg.getFile() ;
     	              
	    	// Saving the choice makes the next lookup for this extension return it, so
	    	// Desktop.open is not tried again.
	    	Fun.setUserProp(IniXml.getConnection(), username,"ALL","EXT_"+file_ext.toUpperCase(),abspath);
	    	  program=abspath;
		    }
         }
		 Fun.MyDebug("trebo je ući u if---"+program);
		 // Records an audit entry with the system user name and the document path before
		 // launching.
		 Autorizacija.ALog(GlavniMenu.con,GlavniMenu.w_poduzece,GlavniMenu.w_nivo,GlavniMenu.w_skladiste, GlavniMenu.w_trgovina,GlavniMenu.w_godina,
				 "0",GlavniMenu.w_operater,"STAMPANJE ",
				   System.getProperty("user.name")+" -- RUN --  "+filePath); 

		 cmd[0] = program;
		 cmd[1] = filePath;
		 cmd[2] = "";
		
		 if (osName.equals("Linux")){
		   // poziv bez ljuske, da se naziv dokumenta ne tumaci kao naredba
		   cmd = new String[] { program, filePath };
		 }
	 
		 System.out.println(String.join(" ", cmd));
		 
	 	 // The program and then the document must exist. Otherwise an error dialog and sound are
	 	 // shown, and nothing is launched.
	 	 File fromFile = new File(program);
	 	 if (!fromFile.exists()){
	 		Fun.ErrDialog(null," Ne postoji program "+program);
	 		Fun.ErrSound();
	 		return;
	 	 }
	 	 File fromFile1 = new File(filePath);
	 	 if (!fromFile1.exists()){
	 		Fun.ErrDialog(null," Ne postoji dokument "+filePath);
	 		Fun.ErrSound();
	 		return;
	 	 }

		 // Starts the process without waiting for it or reading its output.
		 java.lang.Runtime.getRuntime().exec(cmd);
	 }
	
}
