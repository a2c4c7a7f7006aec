/*
 * Swing form that copies numbering counters and related setup rows from a source company and year
 * into a target company and year, inserting only the rows the target lacks. The constructor takes
 * seven arguments and reads directory and connection settings through IniXml. It opens one JDBC
 * connection kept in con and builds a form whose target fields are fixed from the arguments, while
 * the source fields start at the same company and the previous year. Pressing OK runs ctrl_pod to
 * check the source fields and both years in the database, then runs ins_prg inside one transaction
 * that is committed on success and rolled back otherwise. ins_prg fills tbroj row by row and then
 * copies tblbroj, ttext, tkontpl, tindik and tshema_gk with insert-select statements whose
 * parameters postaviPrijenos binds.
 */
package hr.obradex.mpvp.mp90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Single window holding the form, the shared JDBC connection and the status label; the database
 * work runs inside the OK button's listener, so the form does not respond until the copy finishes.
 */
public class Mp90p01_1 extends MyJFrame implements ActionListener {
	
	private NumberFormat cijeli_brojevi;
	
    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this value +
     * ".pdf".
     */
    public String w_prghelp = "Mp90p01_1";

    /**
     * Filled from IniXml.opcije in the constructor, with "N/A" passed to get as the fallback;
     * dbDriver, dbUrl, dbUser and dbPassword are used there to open con.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

 
    /**
     * Single connection opened in the constructor and used by ctrl_pod, ins_prg and the OK
     * handler; it stays null if loading the driver or connecting throws, and windowClosing closes
     * it.
     */
    public Connection con;

    /**
     * Hold args[0] to args[6] as given; p_poduzece and p_godina identify the target and are parsed
     * as ints both to fill the target fields and inside postaviPrijenos.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "0";

    /**
     * Status line of the form: it starts with a red warning, gets red validation text from
     * ctrl_pod and green confirmation text from ins_prg.
     */
    protected JLabel poruka;

    public String werrmsg = "";

    
    /**
     * w_poduzece and w_godina hold the target company and year and cannot be edited; w_poduzece1
     * and w_godina1 hold the source company and year the rows are read from.
     */
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_godina;
    public JFormattedTextField w_poduzece1;
    public JFormattedTextField w_godina1;

    /**
     * Same object as this, assigned first so that the setSize and addWindowListener calls below
     * can go through it.
     */
    Mp90p01_1 frame;


    /**
     * Expects at least seven entries in args, with args[0] and args[4] parseable as int; fewer
     * entries throw ArrayIndexOutOfBoundsException and a non-numeric company or year throws
     * NumberFormatException when the fields are filled.
     */
    public Mp90p01_1(String[] args) {
       super.setTitle("Početno stanje brojeva dokumenta !!");

       frame = this;

       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

       // A failure while loading settings is only printed, so the get calls below still run and
       // may return their fallback values.
       try {
       	IniXml.IniXml();
       } catch(Exception ep) {
      		 ep.printStackTrace();
       }

       helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
       databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
       pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
       acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
       dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
       dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
       dbUser = IniXml.opcije.get( "dbUser", "N/A" );
       dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

      try {
      	String databaseDriverName = dbDriver;
      	// Loads the configured driver class before asking DriverManager for a connection; any
      	// exception here is printed and con is left null.
      	Class.forName(databaseDriverName).newInstance();
      	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }


      frame.setSize(550, 240);


       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);
       // Pattern without grouping, so a company 1234 shows as "1234", not "1,234"; ctrl_pod counts
       // the characters of this text, and "1,234" would be five characters and fail the four-digit
       // limit.
       DecimalFormat f_format = new DecimalFormat("###0");

       w_poduzece = new JFormattedTextField(f_format);
       w_godina = new JFormattedTextField(f_format);

       w_poduzece1 = new JFormattedTextField(f_format);
       w_godina1 = new JFormattedTextField(f_format);
       // Target and source start with the same company; the source year starts one below the
       // target year.
       w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
       w_poduzece1.setValue(new Integer(Integer.parseInt(p_poduzece)));
       w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
       w_godina1.setValue(new Integer((Integer.parseInt(p_godina) - 1 )));

       JLabel w_poduzeceLabel = new JLabel(Fun.Convert("[ifra poduze}a za koje kreiramo stanje   "));
       JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina za koju kreiramo stanje   "));
       JLabel w_poduzeceLabel1 = new JLabel(Fun.Convert("Preuzeti podatke iz poduze}a   "));
       JLabel w_godinaLabel1 = new JLabel(Fun.Convert("Iz godine   "));
       w_poduzeceLabel.setLabelFor(w_poduzece);
       w_godinaLabel.setLabelFor(w_godina);
       w_poduzeceLabel1.setLabelFor(w_poduzece1);
       w_godinaLabel1.setLabelFor(w_godina1);

       w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a u koje se prenose podaci"));
       w_godina.setToolTipText(Fun.Convert("Godina u koju se prenose podaci"));
       w_poduzece1.setToolTipText(Fun.Convert("[ifra poduze}a iz koje se prenose podaci"));
       w_godina1.setToolTipText(Fun.Convert("Godina iz  koje se prenose podaci"));

       w_poduzeceLabel.setDisplayedMnemonic('P');
       
       // The target comes only from the arguments, so these two fields are display-only;
       // postaviPrijenos reads the target from p_poduzece and p_godina, which hold the same
       // values.
       w_poduzece.setEditable(false);
       w_godina.setEditable(false);
       w_poduzece.setEnabled(false);
       w_godina.setEnabled(false);
       
       w_poduzece.setColumns(5);
       w_godina.setColumns(5);
       w_poduzece1.setColumns(5);
       w_godina1.setColumns(5);


       // Initial warning text; the OK handler blanks it before validating.
       poruka = new JLabel(" OVO JE AGRESIVNA OPERACIJA !!!!! ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       // Any focus reaching the disabled target company field is passed on to the source company
       // field.
       w_poduzece.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
             w_poduzece1.requestFocus();
          }
       });


       /////////////////////////////////////////////////////////////////////////
       ///   Create a formatted text field and its label.
       /////////////////////////////////////////////////////////////////////////

       JPanel textControlsPane = new JPanel();
       // One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
       // later changes to c do not move components already placed, while the insets set once (left
       // 20, top 10) carry over to all of them.
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       textControlsPane.setLayout(gridbag);

       //////////////////////////////////////////0
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;

       c.weightx = 0.0;
       c.weighty = 0.0;
       c.insets.left = 20;
       c.insets.top = 10;
       // Column 0 holds the four labels in rows 0 to 3, each beside its field in column 1 of the
       // same row.
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_poduzeceLabel, c);
       textControlsPane.add(w_poduzeceLabel);

       c.gridx = 0;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_godinaLabel, c);
       textControlsPane.add(w_godinaLabel);

       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_poduzeceLabel1, c);
       textControlsPane.add(w_poduzeceLabel1);

       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_godinaLabel1, c);
       textControlsPane.add(w_godinaLabel1);

       //////////////////////////////////////////1
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_poduzece, c);
       textControlsPane.add(w_poduzece);

       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_godina, c);
       textControlsPane.add(w_godina);

       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_poduzece1, c);
       textControlsPane.add(w_poduzece1);

       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_godina1, c);
       textControlsPane.add(w_godina1);

       //////////////////////////////////////////
       c.gridwidth = GridBagConstraints.REMAINDER; //end row
       // With gridwidth REMAINDER the message spans to the end of its row and is centred under the
       // fields.
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       // Row 14 only places the message below row 3; the rows in between hold no components and
       // take no height in GridBagLayout.
       c.gridy = 14;
       
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
       /////////////////////////////////////////////////////////////////////////
       ///  End of Create a formatted text field and its label.
       /////////////////////////////////////////////////////////////////////////

       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                          BorderFactory.createTitledBorder(""),
                                          BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

       leftPane.setLayout(leftBox);

       leftPane.add(textControlsPane);


       JPanel p = new JPanel( );

       // OK runs the copy, Clear resets the source fields and the help button opens the PDF; the
       // mnemonics O, C and H reach them from the keyboard.
       JButton wok = new JButton("OK");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);

       wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             // Clears the previous status so only this run's messages remain.
             poruka.setText(" ");
             if (ctrl_pod()) {

                  try {
                      // All inserts of ins_prg run in one transaction, so a failure at any table
                      // leaves the target without any of the rows copied in this run.
                      con.setAutoCommit(false);

                      // ins_prg catches its own SQL errors and returns false; turning that into an
                      // exception sends control to the rollback branch below.
                      if ( ins_prg() ) {
                      } else {
                      	throw new Exception(" Greska - kod dodavanja brojeva !!! !!");
                      } // else
                      // Reached only when validation passed and every insert succeeded.
                      con.commit();
                  } catch( Exception sqle) {
                        try {
                  		// Rolls back everything inserted so far and shows the exception text in a
                  		// dialog; the underlying SQL error was already printed by ins_prg.
                  		con.rollback();
                  		con.setAutoCommit(true);
                  		System.out.println("rollback");
                      	Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch(Exception e1) {}
                  }
                  // Restores auto-commit on both the success and the failure path, so later
                  // statements on con commit one by one again.
                  try {
                      con.setAutoCommit(true);
                  } catch( Exception sqle) {}
             }
          }
       });


       wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // After Clear both source fields hold 0, which ctrl_pod rejects (company equal to "0",
            // year of length 1) until new values are entered.
            clear_data();
          }
       });


       whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
             // Builds a one-element array with the help PDF path and hands it to Fun.run; failures
             // are only printed.
             String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" }; 
             try {
                 Fun.run(ppp);
             } catch (Exception e) {
                  e.printStackTrace();
             }
          }
       });


       p.add(wok);
       p.add(wcancel);
       p.add(whelp);

       // Lays the three buttons out in one horizontal row.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       ///////////////////////////////////////////////////////////////////////////

       frame.addWindowListener(new WindowAdapter() {
           // Closes the shared connection when the window is closing; any exception, including one
           // from a null con, is printed.
           public void windowClosing(WindowEvent e) {
             try {
        	    con.close();
             } catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
             }
           }
       });

       ///////////////////////////////////////////////////////////////////////////
       JPanel contentPane = new JPanel();
       // Stacks the form panel above the button row.
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);

       contentPane.add(leftPane);
       contentPane.add(p);

       setContentPane(contentPane);

      Fun.center(this);
    }

    public void actionPerformed(ActionEvent e) {
    }


    /**
     * Resets only the source fields and moves focus to the source company; the target fields and
     * the status text stay as they are, and the result is always true.
     */
    private boolean clear_data() {

            w_poduzece1.setValue(new Integer(0));
            w_godina1.setValue(new Integer(0));

            w_poduzece1.requestFocus();
            return true;

    } 



    /**
    *    kontrola unosa, otvorene godine i postojanja brojača
    */
    private boolean ctrl_pod() {


              // kontrola unesene šifre poduzeća
              if ( w_poduzece1.getText().trim().length() == 0) {
                      // Checks run in order and stop at the first failure, which focuses a source
                      // field and writes red text to poruka; only the source fields are checked
                      // for format, since the target fields come from the arguments.
                      w_poduzece1.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));

              	      return false;
              } else
              	  // nula ne može biti legalan broj poduzeća
              	  if ( w_poduzece1.getText().trim().compareTo("0") == 0) {
                      // The trimmed text is compared exactly with "0"; the "###0" pattern displays
                      // zero as "0".
                      w_poduzece1.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
              	      return false;
              	  } else
              	  // šifra poduzeća je najviše 4 znamenke
              	  if ( w_poduzece1.getText().trim().length() > 4) {
                      // More than four characters fails, e.g. 12345; the count is of the displayed
                      // text, so a minus sign also counts.
                      w_poduzece1.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
              	      return false;
              	  } 

              else
              // kontrola unesene godine
              if ( w_godina1.getText().trim().length() == 0 ) {
                      w_godina1.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Unos godine obavezan"));

              	      return false;
              } else
              	   // godina mora imati 4 znamenke
              	   if (    w_godina1.getText().trim().length() != 4 ) {
                      // Exactly four characters are required: 987 and 12345 both fail.
                      w_godina1.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));

              	      return false;
              	   } else


              { // kontrola šifre poduzeca  i godine
                  // This lookup uses the target fields: the target company must already have a
                  // tpoduzece row for the target year.
                  try {
                      // ciljna godina mora biti otvorena u poduzeću
                      String sql = "select * from tpoduzece where       poduzece = ?" +
                                                            " and  godina   = ?" ;

                      PreparedStatement stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
                      stmt_read.setInt(2, Integer.parseInt(w_godina.getText().trim()));
                      ResultSet rs = stmt_read.executeQuery();

                      // No row means the target year is not open, so the copy is refused; focus
                      // still goes to the source company field.
                      if ( rs.next() == false ) {
                         w_poduzece1.requestFocus();
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Nije otvorena godina za poduzeće  !!"));
                      	  rs.close();
                          stmt_read.close();
                          return false;
                      }
                      rs.close();
                      stmt_read.close();
                  } catch(Exception sqle) {
                      // An exception in this query is only printed; the method then goes on to the
                      // next check as if this one had passed.
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                  }
                  // This lookup uses the source fields: at least one tbroj row must exist for the
                  // source company and year.
                  try {
                      // izvorna godina mora imati brojače
                      String sql = "select * from tbroj where       poduzece = ?" +
                                                            " and  godina   = ?";
                      PreparedStatement stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
                      stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));
                      ResultSet rs = stmt_read.executeQuery();
                      if ( rs.next() == false )  {
                         w_poduzece1.requestFocus();
                         poruka.setForeground(Color.red);
                         // The message shows the source year text as typed.
                         poruka.setText(Fun.Convert("Nema brojača u  " + w_godina1.getText().trim() + "  godini !!" ));

                      	  rs.close();
                          stmt_read.close();
                          return false;
                      } 
                      rs.close();
                      stmt_read.close();
                  } catch(Exception sqle) {
                      // As above, an exception here is only printed and the method still reaches
                      // return true.
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                  }
              }
              // Reached when all format checks passed and neither lookup found a missing row.
              return true;

    } 

 

    /**
     * Inserts into the target year every row it lacks, table by table, on con without committing;
     * the OK handler owns the transaction. On any exception the error is printed and false is
     * returned, leaving earlier inserts uncommitted for the caller to roll back.
     */
    private boolean ins_prg() {

            try {
              int w_nulirati;
           
     
              // prebacujem šifre dokumenata koje postoje u poduzeću iz kojega se prebacuju podaci ( w_poduzece1 ),
              // a ne postoje u poduzeću u koje se prebacuju
     
                // prenesi broj i nulirati
	 
                String sql =  "select  t1.poduzece ,  t1.godina   ,  t1.sifdok   ,  t1.oj       ,  t1.broj     ,  t2.nulirati   " +
                              " from tbroj t1 " +
                              " left join tvrdokum t2 on t1.poduzece = t2.poduzece  and t1.sifdok = t2.sifdok  " +
                              " where       t1.poduzece = ?" + 
                              " and  t1.godina   = ?" +
                              " and  t1.sifdok not in (801,802,803,804,805) " +
                              " and  t1.sifdok not in (" +
                              " select sifdok  from tbroj where "  +
                              "      poduzece = ?" + 
                              " and  godina   = ? ) " ; 

                System.out.println(sql);
     
                // Selects source tbroj counters with the nulirati flag from tvrdokum of the source
                // company; the left join keeps counters without a tvrdokum row. Codes 801 to 805
                // are never copied, and a sifdok already present in the target year is skipped for
                // every oj, even if the target has it for another oj only.
                PreparedStatement stmt_read = con.prepareStatement( sql );
                // Parameters 1 and 2 select the source rows; 3 and 4 name the target for the not
                // in subquery.
                stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
                stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));
                stmt_read.setInt(3, Integer.parseInt(w_poduzece.getText().trim()));
                stmt_read.setInt(4, Integer.parseInt(w_godina.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
                while( rs.next() ) { 
                     // A new insert is prepared and closed for each source row; each copy keeps
                     // the source sifdok and oj but takes the target company and year.
                     PreparedStatement stmt =
                             con.prepareStatement("insert into tbroj (" +
                                     "  poduzece ,  godina   ,  sifdok   ,  oj       ,  broj           " +
                                     " ) values (?,?,?,?,?)");

                     stmt.setInt(1,Integer.parseInt(w_poduzece.getText()));          
                     stmt.setInt(2,Integer.parseInt(w_godina.getText()));          
                     stmt.setInt(3,rs.getInt("sifdok"));          
                     stmt.setInt(4,rs.getInt("oj"));          
     
                     // A nulirati of 0 carries the source counter over, any other value restarts
                     // it at 1; e.g. broj 57 is inserted as 57 when nulirati is 0 and as 1 when it
                     // is 1.
                     w_nulirati = Fun.myGetInt(rs, "nulirati");
                     if ( w_nulirati == 0 ) {
                        // preuzmi broj
                        stmt.setInt(5,rs.getInt("broj"));          
                     } else {
                         // postavi na 1
     
                         stmt.setInt(5,1);          
                     }
     
                     stmt.executeUpdate();
                     stmt.close();
     
                } 
     
     
     
                // The remaining tables are copied with insert-select statements without a column
                // list, so the selected expressions must follow each table's column order. Each
                // has six parameters in the same order, bound by postaviPrijenos: target company
                // and year as new values, source company and year for the rows read, and the
                // target again for the not exists test. In tblbroj a row counts as present when
                // oj, brblag and tipbroja match, and every copy gets 1 as its last column.
                sql = " insert into tblbroj  select     " + 
                	  "        ?, " + 
                	  "        ?, " +
                	  "        t1.oj, "  + 
                	  "        t1.brblag,   " + 
                	  "        t1.tipbroja, " + 
                	  "        1 " +
                      " from tblbroj t1" +
                      " where " +
                      "       t1.poduzece=?" +
                      "   and t1.godina=?" + 
                      "   and  not exists( " +
                      "          select 1 from tblbroj " +
                      "          where tblbroj.poduzece=? and  " +
                      "              tblbroj.godina=? and " +
                      "              tblbroj.brblag=t1.brblag and " +
                      "              tblbroj.tipbroja=t1.tipbroja and " +
                      "              tblbroj.oj=t1.oj " +
                      "      limit 1)";
    
                PreparedStatement stmt_upd = con.prepareStatement(sql);
                postaviPrijenos(stmt_upd);
                stmt_upd.executeUpdate();
                stmt_upd.close();
     
                //  ttext 
                // ---------------------------
     
                sql = "insert into ttext   select 					         " +
                      "  					?, " +
                      "				?, " +
                      "			  	t1.oj,		 " +
                      "			  	t1.program, " +
                      "			  	t1.redni,	 " +
                      "			  	t1.opis,    " +
                      "			  	t1.tekst	 " +
                      "			  from ttext t1   " +
                      "			  where 			 " +
                      "			  	  t1.poduzece=? and " +
                      "			  	t1.godina  =? and " +
                      "			  	not exists(					 " +
                      "			    	select 1 from ttext  " +
                      "			    	where ttext.poduzece=? and " +
                      "			    	      ttext.godina  =? and " +
                      "			    	      ttext.oj=t1.oj and             " +
                      "			    	      ttext.program=t1.program and   " +
                      "			    	      ttext.redni=t1.redni " +
                      "					limit 1)";

                // ttext rows count as present when oj, program and redni match; opis and tekst are
                // copied as they are.
                stmt_upd = con.prepareStatement(sql);
                postaviPrijenos(stmt_upd);
                stmt_upd.executeUpdate();
                stmt_upd.close();

        
                //  tkontpl    konti za plan   
                // ---------------------------

                PreparedStatement stmt =
                        con.prepareStatement("insert into tkontpl  select " +
                           "   	?," +
                           "   	?," +
                           "   	t1.oznaka," +
                           "   	t1.konto," +
                           "    	t1.nazkon," +
                           "    	t1.pogonsko," +
                           "    	t1.podbil," +
                           "      	t1.dali_rj, " + 
                           "      	t1.dalivt, " + 
                           "      	t1.dali_plan_nab," +
                           "   	t1.siforgj, " + 
                           "      	t1.dali_izvor," + 
                           "      	t1.pilir," +
                           "      	t1.pogonskod " +
                           "      from tkontpl t1 " +
                           "      where " +
                           "   	t1.poduzece = ? and " +
                           "   	t1.godina   = ? and " +
                           "   	not exists( " +
                           "   	select 1 from tkontpl " +
                           "   	where tkontpl.poduzece=? and " +
                           "   	      tkontpl.godina=? and " +
                        "		      	      tkontpl.oznaka=t1.oznaka and  " +
                        "   	      tkontpl.konto=t1.konto " +             
                        "   	limit 1)");

                     // tkontpl binds the same six parameters by hand, reading the target from
                     // w_poduzece and w_godina through Fun.Str2Int; these hold the values
                     // postaviPrijenos takes from the arguments. Rows count as present when oznaka
                     // and konto match.
                     stmt.setInt(1,Fun.Str2Int(w_poduzece.getText()));
                     stmt.setInt(2,Fun.Str2Int(w_godina.getText()));          
                     stmt.setInt(3,Fun.Str2Int(w_poduzece1.getText()));
                     stmt.setInt(4,Fun.Str2Int(w_godina1.getText())); 
                     stmt.setInt(5,Fun.Str2Int(w_poduzece.getText()));          
                     stmt.setInt(6,Fun.Str2Int(w_godina.getText()));          


                stmt.executeUpdate();
                stmt.close();


                // tindik 
                // --------------------------

                sql = " insert into tindik   select    	?, " +
                      "      ?, " +
                      "      	t1.oj,		" +
                      "      	t1.indik,	" +
                      "      	t1.konto,	" +
                      "      	t1.dugpot,	" +
                      "      	t1.kupdob,	" +
                      "      	t1.kam		" +
                      "   from tindik t1	" +
                      "   where " +
                      "          t1.poduzece=?     and  t1.godina=?     and not exists( " +
                      "		select 1 from tindik " +
                      "      	where tindik.poduzece=? and " +
                      "      	      tindik.godina=? and " +
                      "      	      tindik.oj=t1.oj and " +
                      "      	      tindik.indik=t1.indik and " +
                      "      	      tindik.konto=t1.konto and " +
                      "      	      tindik.dugpot=t1.dugpot and " +
                      "      	      tindik.kupdob=t1.kupdob " +
                      "      	limit 1)" ;
                // tindik rows count as present when oj, indik, konto, dugpot and kupdob all match.
                stmt_upd = con.prepareStatement(sql);
                postaviPrijenos(stmt_upd);
                stmt_upd.executeUpdate();
                stmt_upd.close();


                // tshema_gk 
                // --------------------------

           	 sql = "insert into tshema_gk "  +
           	       "select    	?, " + 
           	       "   ?, " +
           	       "      t1.sifras, " +
           	       "      t1.nazivs, " +
           	       "      t1.redbr, " +
           	       "      t1.konto, " +
           	       "      t1.dali_rj, " +
           	       "      t1.oznaka, " +
           	       "      t1.formula, " +
           	       "      t1.ozkni, " +
           	       "	  t1.rj, " +
           	       "	  t1.sifizvor, " +
           	       "	  t1.dali_izvor, " +
           	       "	  t1.postotak " +
           	       "from tshema_gk t1 " +
           	       "where  " +
           	       "    t1.poduzece=?	and  t1.godina=?	and  not exists( " +
           	       "	select 1 from tshema_gk " +
           	       "	where tshema_gk.poduzece =?  and  " +
           	       "	      tshema_gk.godina=? and " +
           	       "	      tshema_gk.ozkni=t1.ozkni and " +
           	       "	      tshema_gk.sifras=t1.sifras and " +
           	       "	      tshema_gk.redbr=t1.redbr " +
           	       "	limit 1); " ;

                // tshema_gk rows count as present when ozkni, sifras and redbr match; all other
                // columns come from the source row.
                stmt_upd = con.prepareStatement(sql);
                postaviPrijenos(stmt_upd);
                stmt_upd.executeUpdate();
                stmt_upd.close();



                // The success text is set here, before the OK handler commits.
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci dodani");

                // The tbroj reader is closed only after all copies, so it stays open for the whole
                // method.
                rs.close();
                stmt_read.close();

            } catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false;
            }

        return true;
    }

    /**
     * Binds the six shared parameters: 1-2 and 5-6 are the target company and year from the
     * arguments, 3-4 the source from the form; for target company 7 and source company 3 the
     * company values bound are 7, 3 and 7 at positions 1, 3 and 5. A non-numeric source field
     * throws NumberFormatException, which ins_prg catches and turns into false.
     */
    private void postaviPrijenos(PreparedStatement ps) throws SQLException {
        ps.setInt(1, Integer.parseInt(p_poduzece));
        ps.setInt(2, Integer.parseInt(p_godina));
        ps.setInt(3, Integer.parseInt(w_poduzece1.getText().trim()));
        ps.setInt(4, Integer.parseInt(w_godina1.getText().trim()));
        ps.setInt(5, Integer.parseInt(p_poduzece));
        ps.setInt(6, Integer.parseInt(p_godina));
    }

    /**
     * Passes the command-line arguments straight to the constructor, so the seven values must be
     * given at start-up, then shows the window.
     */
    public static void main(String[] args) {
        //Create and set up the window.
        Mp90p01_1 tf = new Mp90p01_1(args);
        tf.setVisible(true);
    }
}
