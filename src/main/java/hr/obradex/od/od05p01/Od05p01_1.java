/*
 * A Swing form that takes a tax code, a lower and an upper base amount, a fixed tax amount and a
 * tax percentage, and inserts them as one new row into the table tpnetp. main copies seven
 * positional arguments into static fields, loads settings through IniXml, opens the shared JDBC
 * connection con and then shows the frame, so con is in place before any button can use it.
 * Pressing OK runs ctrl_dok and then ins_dok; only when both succeed is Od05p01.pomrefresh called.
 * Clear resets every field to zero, and Help opens a PDF whose path is built from helpDirectory
 * and w_prghelp. The label poruka carries every outcome: red for errors, dark green after an
 * insert.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame registers as an ActionListener, but its own actionPerformed is empty; each button is
 * given its own anonymous listener instead.
 */
@SuppressWarnings("serial")
public class Od05p01_1 extends MyJFrame implements ActionListener{
	//---------------------------------------------------------------
	private NumberFormat   	cijeli_brojevi;
	
	//---------------------------------------------------------------
	// Vars
	//---------------------------------------------------------------
	public static String 		w_prghelp     = "Od05p01_1";  // Pomoć
	/**
	 * main fills these from the IniXml options, with "N/A" when a key is absent; the help button
	 * reads helpDirectory when it builds its path.
	 */
	public static String 		helpDirectory = "";
	public static String 		databaseDirectory = "";
	public static String 		sNameOfPdf = "";
	public static String 		acrobatpath   = "";
	public static String 		pdfDirectory  = "";
	public static String 		dbDriver      = "";
	public static String 		dbUrl         = "";
	public static String 		dbUser        = "";
	public static String 		dbPassword    = "";
	/**
	 * Shared connection opened once in main, used by ins_dok and closed when the window closes; it
	 * stays null if opening failed.
	 */
	public static Connection 	con;	
	
	/**
	 * main sets these from args[0] to args[6], in declaration order.
	 */
	public static String 		w_poduzece   ="0";    // Šifra poduzeća
	public static String 		w_nivo       ="0";
	public static String        w_skladiste  ="0";    // Šifra skladišta
	public static String        w_trgovina   ="0";
	public static String 	    w_godina     ="0";
	public static String 		w_status     ="0";
	public static String 		w_operater   ="";     // Šifra prijavljenog operatera
	/**
	 * Status line whose text and colour each action replaces; a single space is used instead of
	 * empty text, so the label keeps its height in the layout.
	 */
	protected JLabel poruka;
	public String werrmsg  = "";
	/**
	 * Input fields: the tax code holds an Integer, and the four amount fields hold Doubles.
	 */
	public JFormattedTextField  w_sifpnetp;     // šifra 
	public JFormattedTextField  w_odcifre;
	public JFormattedTextField  w_docifre;
	public JFormattedTextField  w_fixpnetp;
	public JFormattedTextField  w_pospnetp;
	
	//---------------------------------------------------------------
	// Konstruktor
	//---------------------------------------------------------------
	
	public Od05p01_1(){
		//---------------------------------------------------------------
		// Window
		//---------------------------------------------------------------
		super.setTitle(Fun.Convert("Unos stopa poreza iz neto pla}a")); 
		setSize(500,300);
		Fun.center(this);
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Two decimals with grouping in threes, shown with the default locale's separators; for
		// example, 1234.5 shows as 1,234.50 in an English locale.
		DecimalFormat     f_iznos      = new DecimalFormat("####,##0.00");
		DecimalFormat     f_sifra      = new DecimalFormat("#0");
		//---------------------------------------------------------------
		// Components
		//---------------------------------------------------------------
		w_sifpnetp = new JFormattedTextField(f_sifra);
		w_odcifre  = new JFormattedTextField(f_iznos);
		w_docifre  = new JFormattedTextField(f_iznos);
		w_fixpnetp = new JFormattedTextField(f_iznos);
		w_pospnetp = new JFormattedTextField(f_iznos);

		// The starting values give each formatted field a value of the right type; clear_data
		// restores the same zeros.
		w_sifpnetp.setValue(new Integer      (0));
		w_odcifre.setValue (new Double       (0.00));
		w_docifre.setValue (new Double       (0.00));
		w_fixpnetp.setValue(new Double       (0.00));
		w_pospnetp.setValue(new Double       (0.00));

		//Create a label to put beside the text field.
		JLabel l_sifpnetp 	= new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_odcifre		= new JLabel(Fun.Convert("Od iznosa osnovice : "));
		JLabel l_docifre		= new JLabel(Fun.Convert("Do iznosa osnovice : "));
		JLabel l_fixpnetp		= new JLabel(Fun.Convert("Fiksni iznos poreza : "));
		JLabel l_pospnetp		= new JLabel(Fun.Convert("Postotni iznos poreza : "));
		
		//Associate the label with the text field.  This will allow
		//screen readers to provide an appropriate description of
		//the text field.
		l_sifpnetp.setLabelFor(w_sifpnetp);
		l_odcifre.setLabelFor(w_odcifre);
		l_docifre.setLabelFor(w_docifre);
		l_fixpnetp.setLabelFor(w_fixpnetp);
		l_pospnetp.setLabelFor(w_pospnetp);

		w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
		w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
		w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
		w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
		w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));
		
		w_sifpnetp.setColumns(4);
		w_odcifre.setColumns(7);
		w_docifre.setColumns(7);
		w_fixpnetp.setColumns(7);
		w_pospnetp.setColumns(7);
		
        //-----------------------------------------------------------------------
        // Labela u kojoj su poruke o prihvacenosti unosa
        //-----------------------------------------------------------------------
		poruka =  new JLabel(" ");

        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
        JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    	
	    textControlsPane.setLayout(gridbag);
	    // Labels sit right-aligned in column 0; the 10-pixel bottom inset stays in effect for
	    // every cell because the same constraints object c is reused.
	    c.anchor    = GridBagConstraints.EAST;
	    c.insets.bottom = 10;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx=0;
	    c.weighty=0;
	    c.gridx    = 0;
	    c.gridy    = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sifpnetp, c);
	    textControlsPane.add(l_sifpnetp);

	    c.gridx    = 0;
	    c.gridy    = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_odcifre, c);
	    textControlsPane.add(l_odcifre);
	    
	    c.gridx    = 0;
	    c.gridy    = 2;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_docifre, c);
	    textControlsPane.add(l_docifre);
	    
	    c.gridx    = 0;
	    c.gridy    = 3;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_fixpnetp, c);
	    textControlsPane.add(l_fixpnetp);
	    
	    c.gridx    = 0;
	    c.gridy    = 4;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_pospnetp, c);
	    textControlsPane.add(l_pospnetp);
	    
	    
	    // Only the anchor changes for the field column; the inset and fill set for the labels
	    // carry over unchanged.
	    c.anchor    = GridBagConstraints.WEST;

	    c.gridx    = 1;
	    c.gridy    = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpnetp, c);
	    textControlsPane.add(w_sifpnetp);
	    
	    c.gridx    = 1;
	    c.gridy    = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_odcifre, c);
	    textControlsPane.add(w_odcifre);
	    
	    c.gridx    = 1;
	    c.gridy    = 2;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_docifre, c);
	    textControlsPane.add(w_docifre);
	    
	    c.gridx    = 1;
	    c.gridy    = 3;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_fixpnetp, c);
	    textControlsPane.add(w_fixpnetp);
	    
	    c.gridx    = 1;
	    c.gridy    = 4;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_pospnetp, c);
	    textControlsPane.add(w_pospnetp);
	    
	    // The message spans the rest of the row, and row 14 places it below the fields; the empty
	    // rows 5 to 13 take no space in GridBagLayout.
	    c.gridwidth     = GridBagConstraints.REMAINDER; //end row
	    c.anchor        = GridBagConstraints.CENTER;

	    c.gridx    = 0;
	    c.gridy    = 14;
	    
	    gridbag.setConstraints(poruka,c);
	    textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
		
	    //------------------------------------------------------------------------
        // Units box
	    //------------------------------------------------------------------------
        JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
 
        JPanel p = new JPanel();
	    JButton wok   = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C); 
	    whelp.setMnemonic(KeyEvent.VK_H);

	    
	    wok.addActionListener(new ActionListener() {
	   	  public void actionPerformed(ActionEvent e) {
        		 // The previous message is cleared first, so the label shows only the outcome of
        		 // this attempt.
        		 poruka.setText(" ");
        		 // The list is refreshed only after validation passes and ins_dok succeeds.
        		 if (ctrl_dok()) {
        			 if (ins_dok())
        				 Od05p01.pomrefresh();
        		 }
	    }});
	    
        wcancel.addActionListener(new ActionListener() {
		 	  public void actionPerformed(ActionEvent e) {
		 		 clear_data();
		  	 return;
        }});
        
        whelp.addActionListener(new ActionListener() {
		 	  public void actionPerformed(ActionEvent event) {
		 		 
		  		 String[] ppp = new String[1];
		  		 
		  		 // For example, with helpDirectory set to "/docs", the path is
		  		 // "/docs/Od05p01_1.pdf"; without the key, it becomes "N/A/Od05p01_1.pdf".
		  		 ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
		  		 try{Fun.run(ppp);}
		  		 catch(Exception e){
		  			 e.printStackTrace();
		  		 }
         }});

	    
	    p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); // BoxLayout horizontal
        p.setLayout(leftBox1);
	    

        //------------------------------------------------------------------------
        // Content Pane
	    //------------------------------------------------------------------------
	    
	      
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
     }

	
	/**
	 * Required by the ActionListener interface; no component in this class is registered with this
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Puts every field back to its starting zero and returns focus to the code field for the next
	 * entry; it returns true in every case.
	 */
	private boolean clear_data(){
		w_sifpnetp.setValue(new Integer      (0));
		w_odcifre.setValue (new Double       (0.00));
		w_docifre.setValue (new Double       (0.00));
		w_fixpnetp.setValue(new Double       (0.00));
		w_pospnetp.setValue(new Double       (0.00));
		
		w_sifpnetp.requestFocus();
		return true;
	}
/**
 * Checks run in order and stop at the first failure, which focuses the offending field and writes
 * a message. The code is checked as text: empty, exactly "0", or longer than two characters is
 * rejected, so "7" passes and "100" fails. Of the amounts, only the upper bound is checked.
 */
private boolean ctrl_dok(){
	if (w_sifpnetp.getText().trim().length()==0) {
		w_sifpnetp.requestFocus();
		poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
	   return false;}
	if (w_sifpnetp.getText().trim().compareTo("0")==0) {
		w_sifpnetp.requestFocus();
		poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
		return false;}
	if (w_sifpnetp.getText().trim().length()>2) {
		w_sifpnetp.requestFocus();
		poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
		return false;}
	double pom = 0;
	// The displayed text is parsed, not the field's committed value, so an edit that has not been
	// committed yet is still checked.
	pom= MyDouble.parseDouble(w_docifre.getText());
	if (pom<=0) {
		w_docifre.requestFocus();
		poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
	    return false;}
	return true;
}	
	
/**
 * Looks up the code first and stops without inserting if a row already exists. Otherwise it binds
 * the five values in the table's column order and inserts them, relying on that order because the
 * insert gives no column list. Any exception, including a parse error or a null con, falls into
 * the catch, which shows the message and returns false.
 */
private boolean ins_dok(){
try {  
    PreparedStatement stmt = con.prepareStatement(
    "insert into tpnetp values (?,?,?,?,?)");

    ResultSet rs;
    String sql = " select * from tpnetp where " +
                 "         sifpnetp = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // ctrl_dok limits the code to one or two characters that are not "0", but non-digit text still
    // makes parseInt throw, and the catch below reports it.
    stmt_read.setInt(1,Integer.parseInt(w_sifpnetp.getText()));
    rs = stmt_read.executeQuery();
    // A row that already exists for this code blocks the insert, so a tax code can be entered only
    // once through this form.
    if (rs.next()) {
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
    	stmt_read.close();
    	return false;
    } 

    // The bind order must match the column order of tpnetp: code, lower bound, upper bound, fixed
    // amount, percentage.
    stmt.setInt(1,Integer.parseInt(w_sifpnetp.getText()));
    stmt.setDouble(2,MyDouble.parseDouble(w_odcifre.getText()));
    stmt.setDouble(3,MyDouble.parseDouble(w_docifre.getText()));
    stmt.setDouble(4,MyDouble.parseDouble(w_fixpnetp.getText()));
    stmt.setDouble(5,MyDouble.parseDouble(w_pospnetp.getText()));

    stmt.executeUpdate();
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
	stmt_read.close();

	// Clearing after a successful insert leaves the form ready for the next entry with focus on
	// the code field; the green message is kept.
	clear_data();
    
    
} catch (Exception sqle) {
   sqle.printStackTrace(); 
   System.out.println(sqle.getMessage());
   poruka.setForeground(Color.red);
   poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
   return false;   
}
return true;
}
	
	
/**
 * Expects at least seven arguments. These reads come before the try block, so a shorter array
 * throws here before any setting is loaded.
 */
public static void main(String[] args) {

	w_poduzece = args[0];  //Šifra poduzeća
	w_nivo       = args[1];
	w_skladiste  = args[2];
	w_trgovina   = args[3];
	w_godina     = args[4];
	w_status     = args[5];
	w_operater   = args[6];  // Šifra operatera, prijavljenog u sustav
		

try {

	try { 
		 // A failure while loading settings is only printed, and startup goes on to the option
		 // lookups.
		 IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
	helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	dbUser            = IniXml.opcije.get("dbUser", "N/A");
	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");     


	try {

		String databaseDriverName = dbDriver;
		// Loads the configured driver class by name so that DriverManager can find it. On any
		// failure con stays unset and the frame still opens; each insert then fails into the catch
		// in ins_dok.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	JFrame frame = new Od05p01_1();
	// Closes the shared connection when the user closes the window; an exception here, such as a
	// null con, is only printed.
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try { 
				con.close(); 
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
});

	frame.setVisible(true);
	} catch (Exception e)  {
		e.printStackTrace();
		System.out.println("Error in main");
	}
}

}
