/*
 * Opens a small Swing form where the user picks an occupation code and, on Print, builds per-kg
 * donor counts for that occupation. The result goes to Dk02p01_1 inside a 17-slot string array,
 * together with the seven launch parameters. The constructor stores those arguments, loads
 * settings through IniXml and builds the code field with a Tzanima_Combo scoped by the firm
 * parameter. It then places every component by name through XmFormLayout and attaches the Print,
 * Exit and Help listeners. The field is read when Print is clicked, so each report uses the
 * current entry.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzanima_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Dk02p07 extends MyJFrame {

	// Varijable globalne
	String      w_prghelp        = "Dk02p07";
	/**
	 * Set from settings; with the "N/A" fallback, Help looks for "N/A/Dk02p07.pdf".
	 */
	String      helpDirectory    = "";
	String      databaseDirectory= "";
	String      sNameOfPdf= "";
	String      acrobatpath= "";
	String      pdfDirectory= "";
	String      dbDriver = "";
	String      dbUrl = "";
	String      dbUser = "";
	String      dbPassword = "";
	String      dateFormat= "";
	/**
	 * Lets the inner listeners reach this window, because this inside them is the listener object.
	 */
	Dk02p07 frame;
	  // Parametri
	  String p_poduzece = "0";
	  String p_nivo = "0";
	  String p_skladiste = "0";
	  String p_trgovina = "0";
	  String p_godina = "0";
	  String p_status = "0";
	  String p_operater = "";

	  // Komponente
  JLabel  poruka;

 //------------------------------komponente za zanimanje
 JFormattedTextField w_zanima;
 /**
  * Bound to w_zanima; only its text appears in the report heading.
  */
 Tzanima_Combo Czanima;
 //-------------------------------------------------------------------
  
	// Konstruktor
	public Dk02p07(String[] args) {
		super.setTitle("Statistika davaoca po zanimanjima");
		
		frame=this;
	    // Needs at least seven arguments, or an ArrayIndexOutOfBoundsException is thrown before
	    // the window is built; they are kept as strings and copied into par on each print.
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    
	    try { 
			  // A settings load failure is printed and ignored, so the lookups below still run.
			  IniXml.IniXml(); 
		  } catch (Exception ep) {
			   ep.printStackTrace(); 
		  }
		helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser= IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
	    //-------------------------REGIJA zanima
	    	DecimalFormat f_broj = new DecimalFormat("###0");   	
	    	// No grouping in ###0 keeps the text digit-only, so 2500 stays "2500" and broj can
	    	// parse it.
	    	w_zanima      =  new JFormattedTextField(f_broj);
	    	// Unlike the area form, this combo also receives p_poduzece, the firm from the first
	    	// argument.
	    	Czanima       =  new Tzanima_Combo(w_zanima,15,p_poduzece);
	    	// Defaults to 0, which is the code queried if the user never changes it.
	    	w_zanima.setValue(new Integer("0"));
	    	JLabel l_zanima = new JLabel("Zanimanje");
	    	l_zanima.setLabelFor(w_zanima);
	    	w_zanima.setToolTipText("Za zanimanje");  
	    	w_zanima.setColumns(4);
	    //---------------------------------------------
		  poruka = new JLabel("                                       ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.green.darker());
		  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		  // Fixed 520x20 strip for the status label, which is reset to a blank after each launch.
		  JPanel por = new JPanel();
		  por.setLayout(new GridLayout());
		  por.add(poruka);
		  por.setPreferredSize(new Dimension(520, 20));
		// Gumbi
		  JButton  wstampa   = new JButton(Fun.Convert("\u0160tampa"));
		  JButton  wizlaz   = new JButton(Fun.Convert("Izlaz"));
		  JButton  whelp   = new JButton(Fun.Convert("Pomo\u0107"));

		  whelp.setMnemonic(KeyEvent.VK_P);
		  wizlaz.setMnemonic(KeyEvent.VK_I);
		  wstampa.setMnemonic(KeyEvent.VK_T);
	

		JPanel textControlsPane = new JPanel();
	    

	    // Sklapanje prozora
		  String[] constraints = {    
				  "l_zanima.top=form.top+20",
				   "l_zanima.left=form.left+20",
				   "w_zanima.top=l_zanima.top",
				   "w_zanima.left=l_zanima.right+8",
				    "Czanima.vcenter=w_zanima.vcenter",
				    "Czanima.left=w_zanima.right+8",
				    "Czanima.right=form.right-20",

				    "por.bottom=wizlaz.top-4",
				    "por.hcenter=form.hcenter",

				    "wizlaz.bottom=form.bottom-8",
				    "wizlaz.hcenter=form.hcenter",

				    "wstampa.bottom=wizlaz.bottom",
				    "wstampa.top=wizlaz.top",
				     "wstampa.right=wizlaz.left-4",

				    "whelp.bottom=wizlaz.bottom",
				    "whelp.top=wizlaz.top",
				     "whelp.left=wizlaz.right+4",
				     

				     };
		  
		  // Constraint names must equal the add keys below. The combo runs from 8 px after the
		  // field to 20 px before the right edge, and the three buttons sit 4 px apart along the
		  // bottom, centred on Exit.
		  XmFormLayout mfm = new XmFormLayout(constraints);
		  textControlsPane.setLayout(mfm);


		  textControlsPane.add("l_zanima", l_zanima);
		  textControlsPane.add("w_zanima", w_zanima);
		  textControlsPane.add("Czanima", Czanima);
		  textControlsPane.add("por",por);
		  textControlsPane.add("wstampa",wstampa);
		  textControlsPane.add("wizlaz",wizlaz);
		  textControlsPane.add("whelp",whelp);
	    //------------------------------------------------------------------------
	    // Gumb stampa
		  wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Slots 0 to 6 hold launch parameters, 7 the heading, 8 a blank and 9 the
					// query; slots 10 to 16 keep "0".
					String[] par = { "0", "0", "0", "0", "0", "0", "0", "0",  "0", "0", "0", "0", "0", "0", "0", "0",  "0" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					try { 
						par[6] = p_operater;
					// Heading shows only the occupation name; with the combo showing Y it reads
					// "Za zanimanje Y".
					par[7] = "Za zanimanje "+Czanima.getText().trim();
					par[8] = " ";
					
	
				    
				   	
				     // Same per-kg counts as the area form, filtered on zanima instead of sifopc.
				     // A row with null spol adds to ukupno but to neither muski nor zenski,
				     // because both its = and <> tests are unknown.
				     par[9] = "select        "+
							"t3.kg ,      count(*) as ukupno,      "+
							"sum(coalesce(case when t3.status='A' then 1 else 0 end,0)) as aktivni,       "+
						    "sum(coalesce(case when t3.status<>'A' then 1 else 0 end,0)) as pasivni,      "+
						    "sum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski,           "+
					        "sum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zenski,         "+
						    "sum(coalesce(case when t3.rhf='+' then 1 else 0 end,0)) as rhplus,           "+
						    "sum(coalesce(case when t3.rhf='-' then 1 else 0 end,0)) as rhminus,          "+
						    "sum(coalesce(case when t3.rhf='?' then 1 else 0 end,0)) as rhundef      "+
							"from tdavaoci t3  "+
							"where       t3.poduzece = "+broj(par[0])+" "+
							"and  t3.zanima   = "+broj(w_zanima.getText())+" "+
							"group by "+
							"    t3.kg"  ;
						
						// Dk02p01_1 receives the query and the headings solely through par.
						Dk02p01_1 myprg = new Dk02p01_1(par) ;
						    try { 
					        	   myprg.wait(1) ;
						    } catch(Exception e1) { }
						    poruka.setText(Fun.Convert(" "));
					} catch(BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
		  });
		  
		  
			/***********************************************************/
			 wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Posting WINDOW_CLOSING after hiding routes Exit through the same close
					// handling as the title-bar button.
					SwingUtilities.invokeLater(new Runnable() {
			            public void run() {
							frame.setVisible(false);
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					    }
					});
				}
			});
			/***********************************************************/
			whelp.addActionListener(new java.awt.event.ActionListener() {
			    public void actionPerformed(ActionEvent event) {
			      
			      // The help path is built at click time from the configured directory and
			      // w_prghelp.
			      String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
			      
			      try { 
			        Fun.run(ppp); 
			      } catch(Exception e) {
			        e.printStackTrace();
			      }
			    }
			  });
			/***********************************************************/
			
	    setContentPane(textControlsPane);
	    // Sizing before centring and showing makes the window appear at its final size and
	    // position.
	    setSize(420, 140);
	    Fun.center(this) ;
	    setVisible(true);
		
	   
	}
	
	
  
  /**
   * Round-trips the text through long, so "0042" becomes "42". Non-numeric or empty text throws,
   * which keeps anything other than a whole number out of the SQL.
   */
  private static String broj(String s) {
	  return Long.toString(Long.parseLong(s.trim()));
  }

 //-----------------------------MAIN-----------
  public static void main(String[] args) {
	  // Forwards the command-line arguments unchanged, so at least seven are required.
	  Dk02p07 m = new Dk02p07(args);
	  m.setVisible(true);
  }

};
