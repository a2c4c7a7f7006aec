/*
 * Builds a Swing form that edits one existing symbol row in table tsimbol (its name and its
 * auto-numbering flag) and the starting document number kept in table tbroj for the same company,
 * year and symbol. main copies seven integration values from the command line, loads settings
 * through IniXml, opens the shared static Connection, and only then constructs the frame. That
 * order matters because the constructor queries through con using p_poduzece and p_godina. The
 * constructor reads the current tsimbol and tbroj rows to fill the fields. OK validates the
 * fields, runs ins_data in one transaction that is committed or rolled back, and then calls
 * Sk03p01.pomrefresh.
 */
package hr.obradex.sk.sk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/** 
 * Mijenjanje simbola 
 */ 
public class Sk03p01_2 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF. The help button opens helpDirectory + "/" + w_prghelp + ".pdf",
     * which is <helpDirectory>/Sk03p01_2.pdf with the value shown here.
     */
    public static String w_prghelp = "Sk03p01_2";
    public static String helpDirectory = ""; //dokumentacija
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /**
     * The connection settings are filled by main from IniXml options. Any key that is absent
     * becomes the text "N/A".
     */
    public static String dbDriver = "";  
    public static String dbUrl = "";
    public static String dbUser = ""; 
    public static String dbPassword = ""; 
  	/**
  	 * Single connection shared by the constructor, ins_data and the window-close handler. If
  	 * connecting fails in main it stays null, and each prepareStatement call then throws an
  	 * exception that the surrounding catch prints.
  	 */
  	public static Connection con;

    // Vrijednosti varijabli za integraciju 
    public static String p_poduzece   = "0"; 
    public static String p_nivo       = "0"; 
    public static String p_skladiste  = "0"; 
    public static String p_trgovina   = "0"; 
    public static String p_godina     = "0"; 
    public static String p_status     = "0"; 
    public static String p_operater   = ""; 
 
    JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_simbol;
    public JFormattedTextField w_nazivsi;
    public JFormattedTextField w_dalibroj;
    public JFormattedTextField w_kupdob;
    public JFormattedTextField w_broj;

    /**
     * Besides the integration values, args[7] must hold the symbol number and args[8] its kind
     * letter, so at least nine arguments are needed. ParseException can come from the
     * MaskFormatter patterns.
     */
    public Sk03p01_2 (String[] args) throws java.text.ParseException {

        super.setTitle("Mijenjanje simbola");
        setSize(550, 230);

         // Integer format with grouping switched off, so 1234 is rendered as 1234 and not as
         // 1,234.
         cijeli_brojevi = NumberFormat.getIntegerInstance();
         cijeli_brojevi.setGroupingUsed(false);
        
        //Grupa zavisnih polja i odgovarajućih labela
        MaskFormatter mf_naziv30 = new MaskFormatter("******************************");
        MaskFormatter mf_naziv1  = new MaskFormatter("*");

        DecimalFormat broj    = new DecimalFormat("#####0");
        DecimalFormat poduzece= new DecimalFormat("###0");
        DecimalFormat simbol  = new DecimalFormat("#0");
        DecimalFormat dalibroj= new DecimalFormat("0");
     
        w_poduzece = new JFormattedTextField(poduzece);
        w_simbol   = new JFormattedTextField(simbol);
        w_nazivsi  = new JFormattedTextField(mf_naziv30);
        w_dalibroj = new JFormattedTextField(dalibroj);
        w_kupdob   = new JFormattedTextField(mf_naziv1);
        w_broj     = new JFormattedTextField(broj);

        // Placeholder values. The lines that follow overwrite company, symbol and kind, and the
        // database reads overwrite the rest.
        w_poduzece.setValue(new Integer(0));
        w_simbol.setValue(new Integer(0));
        w_nazivsi.setValue(new String(""));
        w_dalibroj.setValue(new Integer(0));
        w_kupdob.setValue(new String(""));
        w_broj.setValue(new Integer(1));

        JLabel l_poduzece = new JLabel((Fun.Convert("Poduze}e")));
        JLabel l_simbol   = new JLabel((Fun.Convert("Simbol"))); 
        JLabel l_nazivsi  = new JLabel((Fun.Convert("Naziv simbola")));
        JLabel l_dalibroj = new JLabel((Fun.Convert("Da li automatski brojevi temeljnica")));
        JLabel l_kupdob   = new JLabel((Fun.Convert("Kupci / Dobavlja\u010di")));
        JLabel l_broj     = new JLabel((Fun.Convert("Po\u010detni broj temeljnica"))); 

        l_poduzece.setLabelFor(w_poduzece);
        l_simbol.setLabelFor(w_simbol);
        l_nazivsi.setLabelFor(w_nazivsi);
        l_dalibroj.setLabelFor(w_dalibroj);
        l_kupdob.setLabelFor(w_kupdob);
        l_broj.setLabelFor(w_broj);

        w_poduzece.setToolTipText((Fun.Convert("Poduze}e za koje radimo")));
        w_simbol.setToolTipText((Fun.Convert("Simbol")));
        w_nazivsi.setToolTipText((Fun.Convert("Naziv Simbola")));
        w_dalibroj.setToolTipText((Fun.Convert("Da li automatski brojevi temeljnica 1-da 2-ne")));
        w_kupdob.setToolTipText((Fun.Convert("Vrsta simbola K-kupci, D-dobavlja\u010di, G-glavna knjiga ")));
        w_broj.setToolTipText((Fun.Convert("Od kojeg \u010de broja po\u010deti automatski brojevi temeljnica ")));

        // Symbol and kind from the command line form, with the company, the key of the tsimbol row
        // being edited.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece))); 
        w_simbol.setValue(new Integer(Integer.parseInt(args[7])));     
        w_kupdob.setValue(new String(args[8])); 

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        // Loads the row by (poduzece, simbol, kupdob). kupdob is bound as the raw field text, so
        // case must match the stored value.
        try{
	    String sql = "select * from tsimbol " +
 		    "where       poduzece = ?" + 
		    " and  simbol   = ?" + 
		    " and  kupdob   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_simbol.getText().trim()));
            stmt_read.setString(3, w_kupdob.getText());
            ResultSet rs = stmt_read.executeQuery();

	    // When the row is found, its name, flag and kind replace the placeholders. Otherwise the
	    // fields are locked and a red message is shown. w_broj is still loaded by the next query
	    // either way.
	    if (rs.next()){
                w_nazivsi.setValue(new String(rs.getString("nazivsi")));
                w_dalibroj.setValue(new Integer(rs.getInt("dalibroj")));
                w_kupdob.setValue(new String(rs.getString("kupdob"))); 

                w_nazivsi.requestFocus();
	    }  
	    else {
                poruka.setForeground(Color.red);
                poruka.setText("Podaci misteriozno nestali ");
           	w_simbol.setEditable(false);
           	w_nazivsi.setEditable(false);
           	w_dalibroj.setEditable(false);
           	w_kupdob.setEditable(false);

	    }  
	    stmt_read.close();
        } 
        catch (Exception sqle)	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
        }

	// Maps the kind letter, ignoring case, to the document code used as sifdok in tbroj: "k" or
	// "K" gives 660, "D" gives 661, and anything else, including "G", gives 662. ins_data repeats
	// this mapping, so the two must stay in step.
	String pom_kupdob = "0";

	if (w_kupdob.getText().trim().compareToIgnoreCase("K")  == 0){
	    pom_kupdob = "660";
        }   
	else 
            if (w_kupdob.getText().trim().compareToIgnoreCase("D")  == 0){
		pom_kupdob = "661";
            }   
	    else
		pom_kupdob = "662";
        
        // The tbroj row is keyed by company, year, document code and oj. oj is bound to the symbol
        // number.
        try{
	    String sql1 = "select * from tbroj " +
		"where      poduzece = ?" +
		" and  godina   = ?" +
		" and  sifdok   = ?" +
		" and  oj       = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql1);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(pom_kupdob));
            stmt_read.setInt(4, Integer.parseInt(w_simbol.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

	    // An existing counter supplies the shown start number. Without a row the field shows 1,
	    // which ins_data will insert if numbering is automatic.
	    if (rs.next()){
                w_broj.setValue(new Integer(rs.getInt("broj")));
                w_broj.setEditable(true);
	    }  
	    else {
                w_broj.setValue(new Integer(1));
	    }  
	    stmt_read.close();
        } 
        catch (Exception sqle)	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
        }
	
	// Symbol and kind are parts of the key used by the update in ins_data, so they are made
	// read-only to keep the update aimed at the row that was read.
	w_simbol.setEditable(false);
	w_kupdob.setEditable(false);

        w_poduzece.setColumns(2);   
        w_simbol.setColumns(2);     
        w_nazivsi.setColumns(20);    
        w_dalibroj.setColumns(1);   
        w_kupdob.setColumns(1);     
        w_broj.setColumns(5);   

        w_nazivsi.requestFocus();

        // Sends focus on to the name field whenever the read-only symbol field receives it, so
        // tabbing skips over it.
        w_simbol.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    w_nazivsi.requestFocus();
                }
            });


        // On leaving the flag field it is validated. A value of 1 unlocks the start-number field
        // and 2 locks it. An invalid value pulls focus back here, so the user cannot leave the
        // field until it holds 1 or 2.
        w_dalibroj.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    if (ctrl_dalibroj()){
			if (w_dalibroj.getText().trim().compareToIgnoreCase("1")  == 0)
			    w_broj.setEditable(true);	
			else
			    w_broj.setEditable(false);	
                    } 
                     else
                        w_dalibroj.requestFocus();
                }       
            });

        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton((Fun.Convert("Clear")));
        JButton whelp = new JButton((Fun.Convert("Pomo}")));
        wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
        wcancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
        whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

        // Clears the old message first, so only the result of this click is shown. The checks run
        // left to right and stop at the first one that fails, which has already set its own
        // message and focus.
        wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
		    poruka.setText(" ");
                    if (ctrl_simbol() && ctrl_dalibroj() && ctrl_kupdob()) {
                       try{
                           // The tsimbol update and the tbroj write run in one transaction. An
                           // exception in ins_data is caught inside it and reported as false, so
                           // the transaction is then rolled back instead of committed; the
                           // refresh of the list still follows.
                           con.setAutoCommit(false);
                           if (ins_data())
                               con.commit();
                           else
                               con.rollback();

                       } catch (Exception sqle)	{
                          // Restores auto-commit here too, so a failed rollback cannot leave the
                          // connection in manual mode. Errors raised while doing so are swallowed.
                          try{
                              con.rollback();
                              con.setAutoCommit(true);
                              System.out.println("rollback");
                              Fun.ErrDialog(null,sqle.getLocalizedMessage());
                          }
                          catch (Exception e1){} 
                       }

                       try{
                           // Runs on every path after the transaction, so later statements on the
                           // shared connection commit on their own again.
                           con.setAutoCommit(true);
                       }
                       catch (Exception e1){} 

                       // Called after each validated OK, whether the changes were committed or
                       // rolled back.
                       Sk03p01.pomrefresh();

		    }
                }
            });

        wcancel.addActionListener(new ActionListener() {
   	        public void actionPerformed(ActionEvent e) {
                  // The boolean result of clear_data is ignored here.
                  clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                    // Builds the help file path. Fun.run receives it as a one-element argument
                    // array, and any exception is only printed.
                    String ppp[] = {(helpDirectory +  "/" + w_prghelp + ".pdf")   };

                    try {
                        Fun.run(ppp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

	JPanel por = new JPanel();	
	por.setLayout(new GridLayout());
	por.add(poruka);	
	por.setPreferredSize(new Dimension(590,20));	
	
	// Constraint names must match the keys passed to textControlsPane.add below. Every label's
	// right edge is tied to l_dalibroj.right, the longest label, so all fields start in one
	// column. The company field is not placed. The company used in queries comes from p_poduzece.
	String [] constraints = 
	    {"l_simbol.top=form.top+10", "l_simbol.left=form.left+20","l_simbol.right=l_dalibroj.right",
	     "w_simbol.top=l_simbol.top", "w_simbol.left=l_simbol.right+20",
	     "l_nazivsi.top=l_simbol.bottom+10", "l_nazivsi.left=form.left+20", "l_nazivsi.right=l_dalibroj.right" ,
	     "w_nazivsi.top=l_nazivsi.top", "w_nazivsi.left=l_nazivsi.right+20",
	     "l_dalibroj.top=l_nazivsi.bottom+10", "l_dalibroj.left=form.left+20",
	     "w_dalibroj.top=l_dalibroj.top",  "w_dalibroj.left=l_dalibroj.right+20",
	     "l_kupdob.top=l_dalibroj.bottom+10", "l_kupdob.left=form.left+20","l_kupdob.right=l_dalibroj.right",
	     "w_kupdob.top=l_kupdob.top",  "w_kupdob.left=l_kupdob.right+20",
	     "l_broj.top=l_kupdob.bottom+10", "l_broj.left=form.left+20","l_broj.right=l_dalibroj.right",
	     "w_broj.top=l_broj.top",  "w_broj.left=l_broj.right+20",	    
	     "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",	    
	     "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",	    
	     "wcancel.bottom=wok.bottom",  "wcancel.top=wok.top", "wcancel.left=wok.right+4", 
	     "whelp.bottom=wcancel.bottom",  "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"};
	
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);  
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300,300));
	
	// Each component is registered under the name its constraints refer to. Renaming one side
	// without the other breaks the layout.
	textControlsPane.add("l_simbol",l_simbol);	
	textControlsPane.add("w_simbol",w_simbol);	
	textControlsPane.add("l_nazivsi",l_nazivsi);	
	textControlsPane.add("w_nazivsi",w_nazivsi);	
	textControlsPane.add("l_dalibroj",l_dalibroj);	
	textControlsPane.add("w_dalibroj",w_dalibroj);	
	textControlsPane.add("l_kupdob",l_kupdob);	
	textControlsPane.add("w_kupdob",w_kupdob);
	textControlsPane.add("l_broj",l_broj);	
	textControlsPane.add("w_broj",w_broj);	
	textControlsPane.add("por",por);	
	textControlsPane.add("wcancel",wcancel);	
	textControlsPane.add("whelp",whelp);
	textControlsPane.add("wok",wok);	
	
	setContentPane(textControlsPane);
    }

    /**
     * Empty body needed because the class declares ActionListener. The buttons use their own
     * anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Restores the same defaults the constructor starts from and locks the start-number and symbol
     * fields. It always returns true.
     */
    private boolean clear_data() {

        w_poduzece.setValue(new Integer(0));
        w_simbol.setValue(new Integer(0));
        w_nazivsi.setValue(new String(""));
        w_dalibroj.setValue(new Integer(0));
        w_kupdob.setValue(new String(""));
        w_broj.setValue(new Integer(1));

	w_broj.setEditable(false);	
        w_simbol.setEditable(false);
        w_nazivsi.requestFocus();
	
	return true;
    }

    /**
     * Always passes. The symbol cannot be edited on this form anyway.
     */
    private boolean ctrl_simbol() {
        return true;
    }

    /**
     * Accepts exactly one character whose value is 1 or 2. For example, "" and "12" fail on
     * length, and "3" fails the range test. Each failure moves focus back to the field and writes
     * a message.
     */
    private boolean ctrl_dalibroj() {

        if (w_dalibroj.getText().trim().length() == 0){
            w_dalibroj.requestFocus();
            poruka.setText((Fun.Convert("Da li automatski brojevi temeljnica moze biti 1-da ili 2-ne !")));
            return false;
        }        
        else
            if (w_dalibroj.getText().trim().length() > 1){
                w_dalibroj.requestFocus();
                poruka.setText((Fun.Convert("Oznaka da li automatski brojevi temeljnica smije imati najvi{e 1 znamenku !")));
                return false;
            }
        
        // Safe to parse only after the length checks above have ensured a single character.
        int pom = Integer.parseInt(w_dalibroj.getText());

        if (pom < 1 || pom > 2){
            w_dalibroj.requestFocus();
            poruka.setText((Fun.Convert("Oznaka Da li automatski brojevi temeljnica moze biti 1-da ili 2-ne  !")));
            return false;
        }    

        return true;
    }

    /**
     * Accepts one letter K, D or G, in either case. Each failure focuses the field and writes a
     * message.
     */
    private boolean ctrl_kupdob() {

        if (w_kupdob.getText().trim().length() == 0){
            w_kupdob.requestFocus();
            poruka.setText((Fun.Convert("Unos je obavezan K-kupci ili D-dobavlja\u010di !")));
            return false;
        }        
        else
            if (w_kupdob.getText().trim().length() > 1){
                w_kupdob.requestFocus();
                poruka.setText((Fun.Convert("Kupci/Dobavlja\u010di mogu imati najvi{e 1 mjesto !")));
                return false;
            }
        
        if (w_kupdob.getText().trim().compareToIgnoreCase("K")  != 0 && 
            w_kupdob.getText().trim().compareToIgnoreCase("D")  != 0 && 
            w_kupdob.getText().trim().compareToIgnoreCase("G")  != 0) {
            w_kupdob.requestFocus();
            poruka.setText((Fun.Convert("Mo\u017ee samo K-kupci ili D-dobavlja\u010di , G - glavna knjiga !")));
            return false;
        }    

        return true;
    }

    /**
     * Rereads the tsimbol row, updates its name and flag, and then, if the flag is 1, updates or
     * inserts the tbroj counter. It returns false when the row is gone or on any exception, and
     * true otherwise. It never commits itself, so the caller's transaction decides the outcome.
     */
    private boolean ins_data() {

        String sqlupdate;
        try{

            sqlupdate = 
                "update tsimbol set " + 
                "               nazivsi   = ? , " + 
                "dalibroj  = ?   " +
                "where               poduzece = ?" +
                " and  simbol = ?" +
                " and  kupdob  = ?";

            PreparedStatement stmt = con.prepareStatement(sqlupdate);
            String sql = 
		"select * from tsimbol " +
		"where      poduzece = ?" + 
		" and  simbol   = ?" + 
		" and  kupdob   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_simbol.getText().trim()));
            stmt_read.setString(3, w_kupdob.getText());
            ResultSet rs = stmt_read.executeQuery();

	    // An empty result ends the method early and returns false. The caller then rolls back,
	    // which leaves nothing changed.
	    if (rs.next()){
	    }  
	    else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Simbol misteriozno nestao !! "));

		stmt_read.close();
		return false;
	    }  

            // The key values bound here are the same three used by the read above, so the update
            // touches the row just confirmed to exist.
            stmt.setString(1, w_nazivsi.getText());
            stmt.setInt(2, Integer.parseInt(w_dalibroj.getText().trim()));
            stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(4, Integer.parseInt(w_simbol.getText().trim()));
            stmt.setString(5, w_kupdob.getText());

            // The green message set just after is overwritten if the later tbroj step writes its
            // own message or fails.
            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni !");

	    stmt_read.close();


	    //[ TBROJ 
	    
	    if (w_dalibroj.getText().trim().compareToIgnoreCase("2")  == 0)
		return true;
		

	    // Same kind-to-code mapping as in the constructor: K gives 660, D gives 661, anything else
	    // gives 662.
	    String pom_kupdob = "0";

	    if (w_kupdob.getText().trim().compareToIgnoreCase("K")  == 0){
		pom_kupdob = "660";
	    }   
	    else 
	    if (w_kupdob.getText().trim().compareToIgnoreCase("D")  == 0){
		pom_kupdob = "661";
	    }   
	    else
		pom_kupdob = "662";

	    String sql1 = "select * from tbroj " +
		"where      poduzece = ?" +
		" and  godina   = ?" +
		" and  sifdok   = ?" +
		" and  oj       = ?";

	    PreparedStatement stmt_read1 = con.prepareStatement(sql1);
	    stmt_read1.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    stmt_read1.setInt(2, Integer.parseInt(p_godina.trim()));
	    stmt_read1.setInt(3, Integer.parseInt(pom_kupdob));
	    stmt_read1.setInt(4, Integer.parseInt(w_simbol.getText().trim()));
	    ResultSet rs1 = stmt_read1.executeQuery();

	    // Updates the counter when a row exists. Otherwise it inserts a new row.
	    if (rs1.next()){

		PreparedStatement stmt1 = con.prepareStatement( 
								    "update tbroj set " + 
								    "broj = ? where      poduzece = ?" +
								    " and  godina   = ?" +
								    " and  sifdok   = ?" +
								    " and  oj       = ?");

		stmt1.setInt(1,Integer.parseInt(w_broj.getText().trim()));
		stmt1.setInt(2,Integer.parseInt(p_poduzece.trim()));
		stmt1.setInt(3,Integer.parseInt(p_godina.trim()));
		stmt1.setInt(4,Integer.parseInt(pom_kupdob));
		stmt1.setInt(5,Integer.parseInt(w_simbol.getText().trim()));

		stmt1.executeUpdate();

		poruka.setForeground(Color.green.darker());
		poruka.setText( "Podaci promijenjeni");
		
	    } 
	    else {
		// The insert has no column list, so values go in table column order. The bound order is
		// poduzece, godina, sifdok, oj, broj, which matches the key order of the queries above
		// with broj last.
		PreparedStatement stmt1 = con.prepareStatement("insert into tbroj " + "values (?,?,?,?,?)");
		stmt1.setInt(1,Integer.parseInt(p_poduzece.trim()));
		stmt1.setInt(2,Integer.parseInt(p_godina));
		stmt1.setInt(3,Integer.parseInt(pom_kupdob));
		stmt1.setInt(4,Integer.parseInt(w_simbol.getText().trim()));
		stmt1.setInt(5,Integer.parseInt(w_broj.getText().trim()));
		stmt1.executeUpdate();
		
		poruka.setForeground(Color.green.darker());
		poruka.setText( "Podaci dodani");
	    }  
	    stmt_read1.close();

	    //] TBROJ

        } 
        catch (Exception sqle)	{
            // Shows the error text in red and returns false, which makes the OK handler roll back
            // the transaction.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getLocalizedMessage());
	    return false;
        }
	
        return true;
    }


    // Metoda main
    public static void main(String[] args) throws java.text.ParseException{  

	// The first seven arguments fill the static integration values before the frame is built. The
	// constructor also reads args[7] and args[8].
	p_poduzece	= args[0];
	p_nivo		= args[1];
	p_skladiste 	= args[2];
	p_trgovina 	= args[3];
	p_godina	= args[4]; 
	p_status	= args[5]; 
	p_operater	= args[6]; 

	try {
	    // A failure to load the settings is only printed. The lookups below then fall back to
	    // "N/A".
	    IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}	  

	helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver            = IniXml.opcije.get("dbDriver", "N/A");  
	dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
	dbUser              = IniXml.opcije.get("dbUser", "N/A");
	dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

	// Spajanje na bazu podataka
	try {
	    String databaseDriverName = dbDriver;
	    // Loads the JDBC driver class by name before asking DriverManager for the connection. Any
	    // failure leaves con null and is printed.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle)	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

        // Built only after con and the static parameters are set, because the constructor queries
        // the database immediately.
        JFrame frame = new Sk03p01_2(args);      

        // Closing the window closes the shared connection. An exception while closing is printed.
        frame.addWindowListener(new WindowAdapter()  //gasenje okna
                {
                    public void windowClosing(WindowEvent e)
                    {try{
                        con.close();
                    } catch (Exception sqle)	{
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                    }
                });

        // Centres the frame through Fun.center before making it visible.
        Fun.center(frame);
        frame.setVisible(true);
    }
}
