/*
 * Edits one formula text per hours-type code and company, stored in table tsatfo_ug. The
 * constructor copies eight positional arguments, reads settings through IniXml, opens the JDBC
 * connection kept in con and builds a form positioned by XmFormLayout constraints. Choosing a code
 * in the number field or in the combo loads the stored formula through GetFormula. OK checks the
 * code with ctrl_sifvrsat, then ins_data inserts or updates the row inside a manual transaction
 * before the form is cleared. Closing the window closes con and calls pomrefresh on the parent
 * Ug02p02.
 */
package hr.obradex.ug.ug02p02;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrsat_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

 public class Ug02p02_1 extends MyJFrame  {

	/**
	 * The help button builds helpDirectory + "/" + w_prghelp + ".pdf", so this value names the PDF
	 * that is opened.
	 */
	public String w_prghelp="Ug02p02_1";
	public   			String helpDirectory = "";
	public   			String databaseDirectory = "";
	public   			String sNameOfPdf = "";
	public   			String acrobatpath="";
	public   			String pdfDirectory= "";
	/**
	 * Connection settings are filled from IniXml options in the constructor and become "N/A" when
	 * a key is absent.
	 */
	public 				String dbDriver="";
	public      String dbUrl="";
	public      String dbUser="";
	public      String dbPassword="";


	 public Connection con;
   /**
    * Session values are copied from args[0] to args[7]. p_poduzece and p_sifra are later passed to
    * Integer.parseInt, so they must hold digits; p_sifra equal to "0" opens the form for a new
    * entry.
    */
   public  String p_poduzece="0";
   public  String p_nivo="0";
   public  String p_skladiste="0";
   public  String p_trgovina="0";
   public  String p_godina = "0";
   public  String p_status = "0";
   public  String p_operater = "";
   public  String p_sifra = "";

	 JLabel      				poruka;
	 Ug02p02   	parent;
	 Ug02p02_1    frame;

	 public		  String			werrmsg="";

	 /**
	  * w_sifvrsat holds the hours-type code and w_satfo the formula text; both are read by the SQL
	  * in ins_data and GetFormula.
	  */
	 public JFormattedTextField   	w_sifvrsat;
	 public JBTextArea  			w_satfo;
	 public Tvrsat_ComboUg		Cvrsat;

	public Ug02p02_1 (String[] args, Ug02p02 prnt) {
		super.setTitle(Fun.Convert("Unos/ispravak formula za OD"));
		frame=this;
		parent=prnt;

		// args needs at least eight elements, otherwise an ArrayIndexOutOfBoundsException stops
		// construction.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// A failure here is only printed, and the option lookups below still run.
		try {IniXml.IniXml();} catch (Exception ep)  {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called. On any exception the error is printed and con is left
			// unassigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		  }
    	catch (	Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

			// ako je kliknuo X
		addWindowListener( new WindowAdapter()
 		   { public void windowClosing(WindowEvent e)
 		   		{
          // Each call has its own try, so a failed close still lets the parent refresh.
          try {con.close();} catch (Exception e1) { }
          try {parent.pomrefresh();} catch (Exception e1) { }
 				}
 	   } );

	setSize(550,250);
      // centriranje prozora view-a
    Fun.center( this );


	 //Create a formatted text field to hold Integer.
		DecimalFormat f_sifra = new DecimalFormat("##0");

	  	// The "##0" pattern has no grouping and no decimals, so the field commits whole numbers.
	  	// Its starting value of Integer 0 is the same value that clear_data restores.
	  	w_sifvrsat=new JFormattedTextField(f_sifra);
    w_satfo=new JBTextArea(5,50);

	w_sifvrsat.setValue(new Integer(0));
	w_satfo.setLineWrap(true);
    w_satfo.setText(" ");
		JScrollPane satfo_pane = new JScrollPane(w_satfo);

		// The combo is built with the code field, a width of 15 and the company code.
		final Tvrsat_ComboUg Cvrsat=new Tvrsat_ComboUg(w_sifvrsat, 15, p_poduzece);
	  //listener
	  ((DBSN_Combo) Cvrsat.getComponent(0)).addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {

	    // The selected index is mapped to the model's key, and that key is used as the hours-type
	    // code. For example, a key of 5 loads the formula stored for the current company and code
	    // 5.
	    int pp1=((JComboBox)e.getSource()).getSelectedIndex();
	    String keyv=((DBSN_Combo.DBComboBoxModel)((DBSN_Combo) Cvrsat.getComponent(0)).getModel()).getKeyAt(pp1).toString();
	    w_satfo.setText(GetFormula(keyv));
	    w_satfo.requestFocus();
     }});

		// The listener runs when the field's committed value changes. commitEdit makes typed text
		// count, a ParseException is ignored, and the committed value is then looked up. When no
		// row exists, GetFormula returns "" and the text area is emptied.
		w_sifvrsat.addPropertyChangeListener("value", new PropertyChangeListener() {
       public void propertyChange(final PropertyChangeEvent e) {
		Object tf=e.getSource();
		try{((JFormattedTextField)tf).commitEdit();}
    	catch (ParseException exc) { }

   try {String tv=((JFormattedTextField)tf).getValue().toString();
	   w_satfo.setText(GetFormula(tv));
	   w_satfo.requestFocus();}
	catch (Exception exc) { }
	}});

	JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati "));
	JLabel l_satfo = new JLabel(Fun.Convert("Formula "));

    l_sifvrsat.setLabelFor(w_sifvrsat);
    l_satfo.setLabelFor(w_satfo);

    w_sifvrsat.setToolTipText(Fun.Convert("Šifra vrste sati"));
    w_satfo.setToolTipText(Fun.Convert("Formula"));

    w_sifvrsat.setColumns(2);

    // In edit mode the code is shown and its formula loaded, so args[7] = "12" opens with code 12
    // and its stored text. Setting the value also fires the value listener, which loads the same
    // formula.
    if (args[7].compareTo("0") != 0 )
        {
        w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
        w_satfo.setText(GetFormula(p_sifra));
				w_satfo.requestFocusInWindow();
        }
    else
    w_sifvrsat.requestFocusInWindow();

    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // The same label shows green success text from ins_data and the validation messages from
    // ctrl_sifvrsat.
    poruka.setForeground(Color.green.darker());

		// panel forme
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		//---------------------------------------------------------------------
		wok.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent e) {

            poruka.setText(" ");

            // Only a code that passes every check reaches the database.
            if (ctrl_sifvrsat())
               {
		    	 // The read, the insert or update, and the commit run as one transaction. ins_data
		    	 // catches its own exceptions and returns false, so a false return is turned into
		    	 // an exception here and a failed write goes to the rollback branch.
		    	 try {con.setAutoCommit(false);
                            if (!ins_data())
                               { poruka.setText(" ");
                                 throw new Exception(Fun.Convert("Greška pri upisu podataka ! "));
                               }
			                con.commit();
                            clear_data();
                            }
		        catch (Exception sqle)
	    		 {
	    		  try {
						   con.rollback();
					       con.setAutoCommit(true);
	                       System.out.println("rollback");
	                       Fun.ErrDialog(null,sqle.getLocalizedMessage());

	    		    } catch (Exception exx) { }
	    		 }

  		          // Auto-commit is restored after both the commit and the rollback path, so later
  		          // GetFormula reads run outside a transaction.
  		          try {con.setAutoCommit(true);} catch (Exception ex2) { }
               }

				}} );
		//---------------------------------------------------------------------
		wcancel.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent e) {
			clear_data();

				}} );
		//---------------------------------------------------------------------
		whelp.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent ev) {
			String [] ppp = {""};
			// With helpDirectory "/help", the path becomes "/help/Ug02p02_1.pdf" and is passed to
			// Fun.run.
			ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

			try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace();}
			}} );
		//---------------------------------------------------------------------

	JPanel por=new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);

	por.setPreferredSize(new Dimension(590,20));
	//Constraints
	String[] constraints = new String[]
	{"l_sifvrsat.top=form.top+20","l_sifvrsat.left=form.left+20",
	"w_sifvrsat.vcenter=l_sifvrsat.vcenter","w_sifvrsat.left=l_sifvrsat.right+8",
	"Cvrsat.vcenter=l_sifvrsat.vcenter","Cvrsat.left=w_sifvrsat.right+20","Cvrsat.right=form.right-20",
	"l_satfo.top=l_sifvrsat.bottom+10","l_satfo.left=l_sifvrsat.left",
	"satfo_pane.top=l_satfo.bottom+10","satfo_pane.left=l_satfo.left","satfo_pane.right=Cvrsat.right",

    "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

    "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
    "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
    "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"};

	XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300, 300));
	textControlsPane.add("l_sifvrsat", l_sifvrsat);
	textControlsPane.add("w_sifvrsat", w_sifvrsat);
	textControlsPane.add("Cvrsat", Cvrsat);
	textControlsPane.add("l_satfo", l_satfo);
	textControlsPane.add("satfo_pane", satfo_pane);
	textControlsPane.add("por", por);
	textControlsPane.add("wcancel", wcancel);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);

	// pozadina frame-a
    setContentPane(textControlsPane);
  }
	//---------------------------------------------------------------------
	private boolean clear_data()
	{
    	  // If the previous code was non-zero, this change fires the value listener, which loads
    	  // whatever is stored for code 0 ("" when there is no row). The next line then resets the
    	  // text to a single space.
    	  w_sifvrsat.setValue(new Integer(0));
          w_satfo.setText(new String(" "));
          w_sifvrsat.requestFocus();
    return true;
	}
	//---------------------------------------------------------------------
	private boolean ctrl_sifvrsat()
	{
	 // The checks run in order: empty, longer than three characters, then zero. For example, ""
	 // and "0" both give the required-code message, "1234" gives the length message, and "15"
	 // passes.
	 if ((w_sifvrsat.getText().trim()).length()==0)
	     {
	      w_sifvrsat.requestFocus();
	      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
		  return false;
	     }
	  if ((w_sifvrsat.getText().trim()).length()>3)
	     {
          w_sifvrsat.requestFocus();
	      poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
		  return false;
		  }
      if (Integer.parseInt(w_sifvrsat.getText().trim())==0)
	     {
	      w_sifvrsat.requestFocus();
	      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
		  return false;
	     }
	return true;
	}
  	   //---------------------------------------------------------------------
	private boolean ins_data()
	{
    // i numbers the parameters so that the same three setters serve both the insert and the
    // update, since both list satfo, poduzece and sifvrsat in that order.
    int i=0;
	try
	 {

     PreparedStatement stmt = con.prepareStatement(
			"insert into tsatfo_ug (satfo,poduzece,sifvrsat) values (?,?,?)");

		// A row for the (company, code) pair decides between update and insert.
		String sql = "select * from tsatfo_ug where "+
		    " poduzece = ? "+
			" and sifvrsat   = ? ";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText()));
		ResultSet rs   = stmt_read.executeQuery();

        poruka.setForeground(Color.green.darker());
		if( rs.next() ) // update
	       { stmt.close();
	         stmt = con.prepareStatement("update tsatfo_ug set "+
		       "   satfo = ? " +
			 " where poduzece = ? "+
			 "   and sifvrsat = ? ");
          poruka.setText("Podaci ažurirani");
             }
        else
        poruka.setText("Podaci dodani");

		   // The trimmed formula text is passed to Fun.safeSetString with a limit of 1024.
		   Fun.safeSetString( stmt,++i,w_satfo.getText().trim(),1024);  // satfo
		   stmt.setInt( ++i,Integer.parseInt(p_poduzece) );             // poduzece
		   stmt.setInt( ++i,Integer.parseInt(w_sifvrsat.getText()) );       // sifvrsat

		  stmt.executeUpdate();

		stmt.close();
		stmt_read.close();
     return true;
    }
     catch (Exception sqle)
     { sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       // Returning false instead of throwing lets the OK handler raise its own message and roll
       // back.
       return false;
     }
	}
	//---------------------------------------------------------------------
    private String GetFormula(String sifra)
    {
     // ret stays "" when no row matches or any exception occurs, so callers empty the text area in
     // those cases.
     String ret = "";
     // citanje formule
      try {
			String sql = "select satfo from tsatfo_ug  where "+
		    " poduzece = ? "+
			" and sifvrsat = ? ";

	    	PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The code is trimmed before parsing. Text that is not a number ends in the empty
			// catch, and "" is returned.
			stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
			ResultSet rs   = stmt_read.executeQuery();

			if( rs.next() )
 				{ ret=Fun.myGetString( rs,"satfo");
              	}
			stmt_read.close();
  	   } catch (Exception e)  {}

  return ret;
  }
  //---------------------------------------------------------------------
	public static void main(String[] args,Ug02p02 prnt) {

       // This takes the parent as a second parameter, so it is called from Ug02p02 rather than
       // serving as the JVM entry point. It builds the frame and shows it.
       Ug02p02_1  frm=new  Ug02p02_1 (args,prnt);
       frm.setVisible(true);

	    }
}
