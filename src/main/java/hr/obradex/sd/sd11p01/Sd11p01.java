/*
 * Builds a Swing form that reads its settings through IniXml, opens a JDBC connection, and
 * collects a simbol, a temeljnica number, a posting date and a description option. The Prenos
 * button packs the seven launch arguments and the form values into a string array. It passes that
 * array and this frame to Sd11p01_1, which does the transfer and writes its outcome into the
 * poruka label. The connection held in con is closed when the window closes or when Izlaz is
 * pressed.
 */
package hr.obradex.sd.sd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sd11p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Sd11p01";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	// ---db parametri ------------------------
	public Connection con;
	// -------parametri iz poziva ---------------
	public String naziv_liste = "Temeljnica_ps";
	/**
	 * Kept because inside the anonymous listeners below, this refers to the listener and not to
	 * the frame.
	 */
	Sd11p01 frame = this;

	/**
	 * Defaults only; the constructor overwrites all seven p_ fields from its arguments.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
    public String p_status="0";
	public String p_operater="";
	
	/**
	 * Status line; Sd11p01_1 in the same package writes the transfer count or a failure text into
	 * it.
	 */
	protected JLabel poruka;
	
	
	// -----Definicije screen polja iz datoteke ---------------
	public Tsimbol_ComboSk Csimbol;
	public Tkonto_ComboSk Ckonto;

	// ------------ Komponente ---------------------
	private JFormattedTextField w_simbol,w_temelj,w_datumk;

	private JCheckBox b_opis;
	
	/**
	 * Expects at least seven arguments in the order read below, or an
	 * ArrayIndexOutOfBoundsException is thrown. p_godina must parse as an int for the default
	 * date.
	 */
	public Sd11p01(String arg[]) {
		super.setTitle("Kreiranje temeljnice po\u010detnog stanja- dobavlja\u010da");
		//  =========  definiranje parametara u polje  ====================
		p_poduzece=arg[0];
		p_nivo=arg[1];
		p_skladiste=arg[2];
		p_trgovina=arg[3];
		p_godina=arg[4];
	    p_status=arg[5];
		p_operater=arg[6];
		//--------------------------------------------------------------
				// ==========   Initialise parametara ==================
				try {
					// If loading fails, the stack trace is printed and the lookups below fall back
					// to their defaults, "N/A" for most keys.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			// ======= PARAMETRI IZ DATOTEKE ============
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
		// ============================================================
			sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		// ------ konekcija na bazu ---------------------
		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null; the close calls in the listeners
			// catch the resulting exception.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
				con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
		 });
		// ===============definicije komponenti ============================
			DecimalFormat simbol = new DecimalFormat("#0");
			DecimalFormat temelj = new DecimalFormat("###0");
			w_simbol = new JFormattedTextField(simbol);
			w_temelj = new JFormattedTextField(temelj);
			w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			b_opis =   new JCheckBox()    ;
			Csimbol = new Tsimbol_ComboSk(w_simbol,15, p_poduzece);
	// ===============  postavljanje pocetnih vrijednosti =====================
			w_simbol.setValue(new Integer(1));
			w_temelj.setValue(new Integer(1));
			Calendar cal = GregorianCalendar.getInstance();
			// Month 0 is January, so the default posting date is the first of January of the year
			// after p_godina, with the current time of day kept.
			cal.set((Integer.parseInt(p_godina)+1), 0, 1);
			w_datumk.setValue(cal.getTime());
	//    ====================  Definicije labela  ===========================
			JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
			JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
			JLabel l_datumk = new JLabel(Fun.Convert("Datum knji\u017eenja"));
			JLabel l_opis = new JLabel("Opis iz  ranijih knji\u017eenja");
		//    ===================  definiranje mnemonic-a  =====================
			l_simbol.setLabelFor(w_simbol);
			l_temelj.setLabelFor(w_temelj);
			l_datumk.setLabelFor(w_datumk);
			l_opis.setLabelFor(b_opis);
		// ====================tuptip textova ===============================
			w_simbol.setToolTipText(Fun.Convert("[ifra simbola =1"));	
			w_temelj.setToolTipText(Fun.Convert("Broj temeljnice=1"));				 
			w_datumk.setToolTipText(Fun.Convert("Datum knji\u017eenja"));				 
			b_opis.setToolTipText(Fun.Convert("Opis iz ranijih knji\u017eenja ?"));				
	// ============================================================
			w_simbol.setColumns(2);
			w_temelj.setColumns(4);
			w_datumk.setColumns(6);
			// Selected by default, so a transfer keeps the source descriptions unless the user
			// clears it.
			b_opis.setSelected(true);
			poruka= new JLabel("                                       ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.green.darker());
			
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setPreferredSize(new Dimension(490, 20));
	// ------------ kreiranje button-a ---------------------------
			JButton wstampa = new JButton(Fun.Convert("Prenos"));       
			JButton wizlaz = new JButton(Fun.Convert("Izlaz"));      
			JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));      

			whelp.setMnemonic(KeyEvent.VK_P);     
			wizlaz.setMnemonic(KeyEvent.VK_I);    
			wstampa.setMnemonic(KeyEvent.VK_T);   
		//=============================================
			JPanel textControlsPane = new JPanel();
			// Each constraint ties an edge or centre of a named component to another one or to the
			// form. The names must match the keys used in the add calls below. w_simbol and
			// w_temelj align to w_datumk.left, which sits 30 pixels right of l_temelj. The button
			// row is anchored on wizlaz, with wstampa to its left and whelp to its right, and por
			// sits just above it.
			String[] constraints = new String[] {                                // UNUTAR FORMA IZMEĐU
					"l_simbol.top=form.top+20",
					"l_simbol.left=form.left+20",
					"w_simbol.vcenter=l_simbol.vcenter",
					"w_simbol.left=w_datumk.left",
					"Csimbol.vcenter=l_simbol.vcenter", 
					"Csimbol.left=w_simbol.right+8",
					"Csimbol.right=form.right-20",
	// ----------------------------------------------------
					"l_temelj.top=l_simbol.bottom+12",
					"l_temelj.left=l_simbol.left",
					"w_temelj.vcenter=l_temelj.vcenter",
					"w_temelj.left=w_datumk.left",
					"l_datumk.top=l_temelj.bottom+12",
					"l_datumk.left=l_temelj.left",
					"w_datumk.vcenter=l_datumk.vcenter",
					"w_datumk.left=l_temelj.right+30",
					"l_opis.top=l_datumk.bottom+12",
					"l_opis.left=l_datumk.left",
					"b_opis.vcenter=l_opis.vcenter",
					"b_opis.left=l_opis.right+30",
	
				    "por.bottom=wizlaz.top-4",				
					"por.hcenter=form.hcenter",					
					"wizlaz.bottom=form.bottom-8",
					"wizlaz.hcenter=form.hcenter",		
	
					"wstampa.bottom=wizlaz.bottom",			
					"wstampa.top=wizlaz.top",
					"wstampa.right=wizlaz.left-4",
	
					"whelp.bottom=wizlaz.bottom",			
					"whelp.top=wizlaz.top",
					"whelp.left=wizlaz.right+4"
					} ;
			//  sadrazi instances u formLayout ------------------------------------------------------
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
	//	sada postavi form layout na textControlsPane ----------------------------
			textControlsPane.setLayout(mfm);
			textControlsPane.add("w_simbol", w_simbol);
			textControlsPane.add("w_temelj", w_temelj);
			textControlsPane.add("w_datumk", w_datumk);
			textControlsPane.add("b_opis", b_opis);
			textControlsPane.add("Csimbol", Csimbol);
			textControlsPane.add("l_datumk", l_datumk);
			textControlsPane.add("l_simbol", l_simbol);
			textControlsPane.add("l_temelj", l_temelj);
			textControlsPane.add("l_opis", l_opis);
			textControlsPane.add("por" , por);
			textControlsPane.add("wstampa", wstampa);
			textControlsPane.add("wizlaz", wizlaz);
			textControlsPane.add("whelp", whelp);
		// ------------ postavi button listeners -----------------	
			wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Thirteen slots are created, but Sd11p01_1 reads only indices 0 to 10; slots
					// 11 and 12 stay "0".
					String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0"};
					par[0]=p_poduzece;
					par[1]=p_nivo;    
					par[2]=p_skladiste;   
					par[3]=p_trgovina;                 
					par[4]=p_godina;                     
					par[5]=p_status;                         
					try {
					par[6]=p_operater;                                 
					par[7]=w_simbol.getText().trim();
					par[8]=w_temelj.getText().trim();
					// Formatted with the configured dateFormat, which Sd11p01_1 also uses to parse
					// it back.
					par[9]=Fun.FormatDate((Date)w_datumk.getValue(), dateFormat);
					// Sd11p01_1 compares this flag with 1; "0" makes it replace each description
					// with a fixed text.
					if ( b_opis.isSelected())
						par[10]="1";
					else
						par[10]="0";
					// The whole transfer runs inside this constructor on the event thread. A
					// BMException from an unparsable date lands in the outer catch.
					Sd11p01_1 m = new Sd11p01_1(par,frame);
					try {
		   			    m.wait(100);
			         }  catch (Exception e1) {
			       }
					} catch(Exception ex) {
							ex.printStackTrace();
							                  }					 	
			 }
		   });
			wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				// A close failure, including a null con, is ignored so the window still closes.
				try { con.close(); } catch (Exception ex) { }
				frame.setVisible(false);
				frame.dispose();
			}
			  });
			whelp.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent event) {
			   	   // Opens helpDirectory/Sd11p01.pdf through Fun.run.
			   	   String[] ppp ={ helpDirectory+"/"+w_prghelp+".pdf" };
			   	   try {
					  Fun.run(ppp);
				  } catch(Exception e) {
				   	e.printStackTrace();
				  }                
			  }        	
			});
		  	setContentPane(textControlsPane);
		  	// The panel preferred width of 490 fits inside this 500 pixel frame.
		  	setSize(500, 230);
			Fun.center(this);
		  	this.setVisible(true);
     }

/**
 * Has no body; every button has its own listener instead.
 */
@Override
public void actionPerformed(ActionEvent e) {
}

/**
 * Arguments go straight to the constructor, which already makes the frame visible.
 */
public static void main(String[] args) {
		try {
			Sd11p01 window = new Sd11p01(args);
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
