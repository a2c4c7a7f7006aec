/*
 * Opens a small Swing form where the user picks an area code and, on Print, builds a donor
 * statistics query for that area. The query goes to Dk02p01_1 inside a 17-slot string array,
 * together with the caller's seven parameters. The constructor reads the launch arguments, loads
 * settings through IniXml and builds the code field with its Topcine_Combo. It then lays the parts
 * out with XmFormLayout by component name and wires three buttons. The Print handler reads the
 * field when clicked, so each report uses the entry current at that moment.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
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

public class Dk02p06 extends MyJFrame {

	// Varijable globalne
	String      w_prghelp        = "Dk02p06";
	/**
	 * Filled from settings in the constructor; if the lookup falls back to "N/A", the help path
	 * becomes "N/A/Dk02p06.pdf".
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
	 * Self-reference for the anonymous listeners, where this means the listener, so they can pass
	 * the window to dialogs and closing events.
	 */
	Dk02p06 frame;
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

 //------------------------------komponente za podrucje
 JFormattedTextField w_sifopc;
 /**
  * Bound to w_sifopc; its text supplies the area name shown in the report heading.
  */
 Topcine_Combo Csifopc;
 //-------------------------------------------------------------------
  
	// Konstruktor
	public Dk02p06(String[] args) {
		super.setTitle("Statistika davaoca po podru\u010djima");
		
		frame=this;
	    // args must hold at least seven entries in this order, or construction stops with
	    // ArrayIndexOutOfBoundsException before any window appears; these raw strings later fill
	    // par slots 0 to 6.
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    
	    try { 
			  // A failed settings load is only printed, and construction carries on to the lookups
			  // below.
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
		
	    //-------------------------REGIJA sifopc
	    	DecimalFormat f_broj = new DecimalFormat("###0");   	
	    	// The ###0 pattern has no grouping separator, so 1234 shows as "1234" rather than
	    	// "1,234" and the Print handler can parse the text straight into a long.
	    	w_sifopc      =  new JFormattedTextField(f_broj);
	    	Csifopc       =  new Topcine_Combo(w_sifopc,15);
	    	// Starts at 0, so pressing Print without choosing anything queries area 0.
	    	w_sifopc.setValue(new Integer("0"));
	    	JLabel l_sifopc = new JLabel("Podru\u010dje");
	    	l_sifopc.setLabelFor(w_sifopc);
	    	w_sifopc.setToolTipText("Za podru\u010dje (op\u0107inu)");  
	    	w_sifopc.setColumns(4);
	    //---------------------------------------------
		  poruka = new JLabel("                                       ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.green.darker());
		  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		  // Holds the message label at a fixed 520x20 size; the label is blanked after each report
		  // launch.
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
				  "l_sifopc.top=form.top+20",
				   "l_sifopc.left=form.left+20",
				   "w_sifopc.top=l_sifopc.top",
				   "w_sifopc.left=l_sifopc.right+8",
				    "Csifopc.vcenter=w_sifopc.vcenter",
				    "Csifopc.left=w_sifopc.right+8",
				    "Csifopc.right=form.right-20",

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
		  
		  // Each constraint names a component by the key used in the add calls below, so the keys
		  // must match exactly. The field sits 8 px right of the label, the combo stretches to 20
		  // px from the right edge, Print and Help flank Exit 4 px away, and the message strip
		  // sits 4 px above Exit.
		  XmFormLayout mfm = new XmFormLayout(constraints);
		  textControlsPane.setLayout(mfm);


		  textControlsPane.add("l_sifopc", l_sifopc);
		  textControlsPane.add("w_sifopc", w_sifopc);
		  textControlsPane.add("Csifopc", Csifopc);
		  textControlsPane.add("por",por);
		  textControlsPane.add("wstampa",wstampa);
		  textControlsPane.add("wizlaz",wizlaz);
		  textControlsPane.add("whelp",whelp);
	    //------------------------------------------------------------------------
	    // Gumb stampa
		  wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Seventeen slots, all starting as "0": 0 to 6 carry the launch parameters, 7
					// the heading, 8 a blank, 9 the SQL, and 10 to 16 stay "0".
					String[] par = { "0", "0", "0", "0", "0", "0", "0", "0",  "0", "0", "0", "0", "0", "0", "0", "0",  "0" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					try { 
						par[6] = p_operater;
					// Joins code and name; for example code 12 with name X gives "Za područje  12
					// - X".
					par[7] = "Za podru\u010dje  "+w_sifopc.getText().trim()+" - "+Csifopc.getText().trim();
					par[8] = " ";
					
	
				    
				   	
				     // Counts donors of the chosen firm and area per kg, with each sum counting
				     // the rows that match one case. A null status matches neither = nor <>, so
				     // rows with status A, B and null give ukupno 3 but aktivni 1 and pasivni 1.
				     // Likewise, an rhf outside +, - and ? falls in none of the three rh columns.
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
							"and  t3.sifopc   = "+broj(w_sifopc.getText())+" "+
							"group by "+
							"    t3.kg"  ;
						
						// Everything built above reaches Dk02p01_1 only through par.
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
					// Hiding the window first and then posting WINDOW_CLOSING lets the frame's own
					// close handling run, as if the user had closed it.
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
			      
			      // The help file is the program name plus .pdf inside the configured help
			      // directory.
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
	    // Size is set before centring and showing, so the window appears at its final size.
	    setSize(420, 140);
	    Fun.center(this) ;
	    setVisible(true);
		
	   
	}
	
	
  
  /**
   * Normalises numeric text by a round trip through long, so " 007 " becomes "7". Empty or
   * non-numeric text throws NumberFormatException, so only a whole number is spliced into the SQL.
   */
  private static String broj(String s) {
	  return Long.toString(Long.parseLong(s.trim()));
  }

 //-----------------------------MAIN-----------
  public static void main(String[] args) {
	  // Command-line arguments pass straight through, so a direct launch needs the same seven
	  // values.
	  Dk02p06 m = new Dk02p06(args);
	  m.setVisible(true);
  }

};
