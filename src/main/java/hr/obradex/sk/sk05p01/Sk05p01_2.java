/*
 * Shows a small Swing form for entering or changing one tunosk row that carries the fixed bst
 * value 99999, keyed by company, year, unit and the si, temelj, konto and date fields of the
 * parent Sk05p01_1 window. The constructor reads settings through IniXml, opens its own JDBC
 * connection, and calls citaj_podatke to load any existing row into the fields and remember its
 * amounts. Pressing OK runs ctrl_oznaka, then ins_data inside one transaction. ins_data selects
 * the row, calls ins_tunosk or upd_tunosk, and shifts the parent's debit, credit and balance
 * fields by the difference between the old and the new amounts. Closing the window closes the
 * connection.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The frame edits the row and also writes totals back into the parent through the parent field. It
 * keeps one Connection of its own for as long as the window exists.
 */
public class Sk05p01_2 extends MyJFrame implements ActionListener{
    private NumberFormat cijeli_brojevi;
    public  String w_prghelp        = "Sk05p01_2";
    public  String helpDirectory    = "";
    public  String databaseDirectory =  "";
    public  String sNameOfPdf        = "";
    public  String acrobatpath       = "";
    public  String pdfDirectory      = "";
    public  String dbDriver          = "";
    public  String dbUrl             = "";
    public  String dbUser            = "";
    public  String dbPassword        = "";
    /**
     * Opened in the constructor and closed by the window listener. It stays null if loading the
     * driver or connecting fails, and every statement in the class goes through it.
     */
    public Connection   con;                        // veza na SQL bazu
    /**
     * Filled from args[0] to args[6] in the constructor. poduzece, godina and trgovina are parsed
     * with Integer.parseInt into every row key, so they must hold integer text.
     */
    public String  p_poduzece   = "0";
    public String  p_nivo       = "0";
    public String  p_skladiste  = "0";
    public String  p_trgovina   = "0";
    public String  p_godina     = "0";
    public String  p_status     = "0";
    public String  p_operater   = "";
    /**
     * Status line under the fields: ctrl_oznaka turns it red for a rejected sign code, and the OK
     * handler writes the success text into it.
     */
    JLabel      poruka;
    public String       werrmsg = "";
    public JFormattedTextField  w_oznaka;
    public JFormattedTextField  w_iznos; 
    public JFormattedTextField  w_iznosd;
    public JBTextArea           w_opis;
    /**
     * Domestic and foreign amounts of the row as last loaded or saved. ins_data subtracts them
     * from the parent's totals before adding the new amounts, so pressing OK again does not count
     * the row twice. Both start at 0 and are set only by citaj_podatke or after a successful
     * ins_data.
     */
    public double               old_prelk_iznos  = 0.;
    public double               old_prelk_iznosd = 0.;
    /**
     * The caller. Its text fields supply the row key and most column values, and ins_data rewrites
     * its total fields. It must not be null, because the constructor reads parent.i_ozv and
     * prnt.getBounds().
     */
    Sk05p01_1 parent  = null;
    
    public Sk05p01_2(String[] args, Sk05p01_1 prnt){
        super.setTitle("Dodavanje prelaznog konta");
        this.setSize(580, 250);
        parent = prnt;
        // Closing the frame closes the connection. Any exception, including one from a null con,
        // is swallowed.
        addWindowListener(new WindowAdapter(){
           public void windowClosing(WindowEvent e){
              try { con.close(); }
              catch (Exception e1){ } 
           }
        });
        // args needs at least seven entries. A shorter array ends the constructor with
        // ArrayIndexOutOfBoundsException.
        p_poduzece   = args[0];
        p_nivo       = args[1];
        p_skladiste  = args[2];
        p_trgovina   = args[3];
        p_godina     = args[4];
        p_status     = args[5];
        p_operater   = args[6];
        // Loads the settings that IniXml.opcije is read from. A failure is only printed, and the
        // reads below still run with "N/A" as their default argument.
        try{IniXml.IniXml();}
        catch(Exception ep){ep.printStackTrace();} 
        // Aplikacijski parametri
        helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver     = IniXml.opcije.get("dbDriver",    "N/A");
        dbUrl        = IniXml.opcije.get("dbUrl",       "N/A");
        dbUser       = IniXml.opcije.get("dbUser",      "N/A");
        dbPassword   = IniXml.opcije.get("dbPassword",  "N/A");
        try{      
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager for older JDBC
            // drivers. A failure here or in getConnection is printed and the form still opens,
            // with con left null.
            Class.forName(  databaseDriverName ).newInstance();
            con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword);
        } 
        catch ( Exception sqle )  { 
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );  
        }  
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // "0" shows the sign code as a plain integer. The amount pattern groups thousands and
        // keeps two decimals, using the default locale's symbols.
        DecimalFormat f_oznaka = new DecimalFormat( "0" );
        DecimalFormat f_iznos  = new DecimalFormat( "###,###,##0.00" );
        w_oznaka = new JFormattedTextField( f_oznaka );
        w_iznos  = new JFormattedTextField( f_iznos );
        w_iznosd = new JFormattedTextField( f_iznos );
        w_opis   = new JBTextArea( 2,50 );
        w_opis.setLineWrap( false );
        // The description starts as a single space. ins_tunosk stores it as typed, so an untouched
        // field is saved as that space.
        w_opis.setText(" ");
        JScrollPane opis_pane = new JScrollPane( w_opis );
        // These zero values stay visible when citaj_podatke finds no stored row.
        w_oznaka.setValue( new Integer( 0 ) );
        w_iznos.setValue(  new Double( 0. ) );
        w_iznosd.setValue( new Double( 0. ) );
        // Labele
        JLabel l_oznaka   = new JLabel( Fun.Convert("Oznaka"));
        JLabel l_opis     = new JLabel( Fun.Convert("Opis")  );
        JLabel l_iznos  = new JLabel( Fun.Convert("Iznos"   ) );
        JLabel l_iznosd = new JLabel( Fun.Convert("Devizni iznos" ) );
        l_oznaka.setLabelFor( w_oznaka );
        l_opis.setLabelFor( w_opis );
        l_iznos.setLabelFor(  w_iznos );
        l_iznosd.setLabelFor( w_iznosd ); 
        w_oznaka.setToolTipText( Fun.Convert("Oznaka") );
        w_opis.setToolTipText(   Fun.Convert("Opis") );
        w_iznos.setToolTipText(  Fun.Convert("Iznos") );
        w_iznosd.setToolTipText( Fun.Convert("Devizni iznos") );
        // cita podatke za postojeci prelazni konto i iz njih puni atribute
        citaj_podatke();
        // When the parent's i_ozv is 1, the foreign amount is locked and forced to 0 even if the
        // stored row had one, so a later save writes iznosd as 0.
        if ( parent.i_ozv == 1 ) {
           w_iznosd.setEditable( false ); 
           w_iznosd.setValue( new Double( 0. ) );
        }  
        //Lay out the text controls and the labels.
        w_oznaka.setColumns( 1 );
        w_iznos.setColumns( 8 );
        w_iznosd.setColumns( 8 );
        w_opis.setColumns( 2 );
        w_oznaka.requestFocus();
        // label za poruke
        poruka = new JLabel(" ");	  	      
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground( Color.green.darker() );  
        // Sada labele i text controli se ubacuju zajedno u textControlsPane
        JPanel textControlsPane = new JPanel();
        JButton wok     = new JButton( "OK");
        JButton wcancel = new JButton( Fun.Convert("Clear") );
        JButton whelp   = new JButton( Fun.Convert("Pomo}") );
        wok.setMnemonic( (int)'O' );
        wcancel.setMnemonic( (int)'C' );
        whelp.setMnemonic( (int)'H' );
        // OK handler: validate, write inside one transaction, refresh the screen above the parent,
        // then report.
        wok.addActionListener( new java.awt.event.ActionListener(){  
           @Override
           public void actionPerformed( ActionEvent e ){ 
               //  promijeni ili novi unos u tunosk
               poruka.setText(" ");
               // Stops before touching the database when the sign code is not 1 or 2; ctrl_oznaka
               // has already shown its message.
               if( !ctrl_oznaka() ) return;
               // Auto-commit is switched off so that the database write in ins_data is committed
               // together as one unit, or rolled back if it fails.
               try{  con.setAutoCommit(false);
                     // ins_data reports failure by returning false rather than throwing, so the
                     // false is turned into an exception here to reach the rollback path with a
                     // readable message.
                     if ( !ins_data() )
                        throw new Exception( Fun.Convert("Prelazni konto nije promijenjen") );
                     // The commit comes before the refresh of the parent's own parent. Both are
                     // skipped when anything above throws.
                     con.commit();
	             // osvjezi ekran roditelja
	             if( parent   != null && parent.parent != null ) 
	                 parent.parent.pomrefresh();
	             poruka.setText(  Fun.Convert("Prelazni konto promijenjen" ) );
               } // end of try
               catch (Exception sqle){
	             // Undoes the insert or update, restores auto-commit and shows the exception text
	             // in an error dialog. Failures inside this recovery are ignored.
	             try{  con.rollback(); 
	                   con.setAutoCommit(true);
	                   System.out.println("rollback");
	                   Fun.ErrDialog(null,sqle.getLocalizedMessage() );
	             }
	             catch(Exception e1){}
	       }
	       // Runs on success and failure alike, so the connection is back in auto-commit after
	       // every save attempt that got past validation.
	       try{  con.setAutoCommit(true);}
	       catch(Exception e1){}    
            } 
        } );  
        // The Clear button only calls clear_data.
        wcancel.addActionListener( new java.awt.event.ActionListener(){  
           @Override
           public void actionPerformed( ActionEvent e ){ clear_data();  }
        } );
        whelp.addActionListener( new java.awt.event.ActionListener() {			 
           @Override
           public void actionPerformed( ActionEvent event ) {
            // Builds helpDirectory + "/" + w_prghelp + ".pdf" and passes it to Fun.run as the only
            // array element. Exceptions are printed.
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" }; 
             try{ Fun.run(ppp); }
             catch(Exception e) { e.printStackTrace(); }
           }
        });
        // GridLayout lets the message label fill the strip, which is 590 pixels wide by
        // preference.
        JPanel por = new JPanel();  
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        //  layoutiraj formu
        String constraints[] 
             = { 
                 /*0*/   "l_oznaka.top=form.top+30", 
                 /*1*/   "l_oznaka.left=form.left+20", 
                 /*2*/   "w_oznaka.top=l_oznaka.top", 
                 /*3*/   "w_oznaka.left=l_iznosd.right+20",
                 /*4*/   "l_opis.top=l_oznaka.bottom+10", 
                 /*5*/   "l_opis.left=form.left+20", 
                 /*6*/   "opis_pane.top=l_opis.top",
                 /*7*/   "opis_pane.left=l_iznosd.right+20", 
                 /*8*/   "opis_pane.right=form.right-20", 
                 /*9*/   "l_iznos.top=opis_pane.bottom+10", 
                 /*10*/  "l_iznos.left=form.left+20", 
                 /*11*/  "w_iznos.top=l_iznos.top",
                 /*12*/  "w_iznos.left=l_iznosd.right+20", 
                 /*13*/  "l_iznosd.top=l_iznos.bottom+10", 
                 /*14*/  "l_iznosd.left=form.left+20", 
                 /*15*/  "w_iznosd.top=l_iznosd.top", 
                 /*16*/  "w_iznosd.left=l_iznosd.right+20",
                 /*17*/  "por.bottom=wcancel.top-4", 
                 /*18*/  "por.hcenter=form.hcenter", 
                 /*19*/  "wok.bottom=form.bottom-8", 
                 /*20*/  "wok.right=form.hcenter-20",  
                 /*21*/  "wcancel.bottom=wok.bottom",
                 /*22*/  "wcancel.top=wok.top",   
                 /*23*/  "wcancel.left=wok.right+4",   
                 /*24*/  "whelp.bottom=wcancel.bottom",     
                 /*25*/  "whelp.top=wcancel.top", 
                 /*26*/  "whelp.left=wcancel.right+4"
               };
        // The constraint strings refer to components by the names passed to add below, so a
        // renamed key must change in both places. Every input, including the description pane,
        // takes its left edge from l_iznosd.right+20, which puts all inputs in one column right of
        // the labels. The three buttons hang off the form's bottom edge and horizontal centre,
        // with the message strip just above them.
        XmFormLayout mfm=new XmFormLayout(constraints);
        mfm.setDebug(false); 
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
       
        textControlsPane.add("l_oznaka", l_oznaka);
        textControlsPane.add( "w_oznaka", w_oznaka);
        textControlsPane.add("l_opis", l_opis );
        textControlsPane.add( "opis_pane", opis_pane );
        textControlsPane.add("l_iznos",    l_iznos );
        textControlsPane.add( "w_iznos",    w_iznos);
        textControlsPane.add("l_iznosd", l_iznosd  );
        textControlsPane.add( "w_iznosd", w_iznosd );
        // labela za poruke
        textControlsPane.add( "por", por);
        textControlsPane.add( "wcancel", wcancel); 
        textControlsPane.add( "whelp", whelp);
        textControlsPane.add( "wok", wok);
        setContentPane(textControlsPane);
        // Places the frame 170 pixels right of and 30 pixels below the parent, and replaces the
        // earlier 580 by 250 size with 500 by 250.
        setBounds( prnt.getBounds().x + 170,  prnt.getBounds().y + 30  , 500, 250 );
    }  // end of Sk05p01_2 constructor
    
    /**
     * Required by ActionListener; each button is wired to its own anonymous listener instead.
     */
    @Override
    public void actionPerformed( ActionEvent e ){
    } 
    /**
     * Called by the Clear button; it leaves every field as it is and returns true.
     */
    private boolean clear_data(){
        return true;
    }
    /**
     * Accepts only the text 1 or 2. Empty text and text longer than one character are rejected
     * before parsing, and then the single character must equal 1 or 2. Each rejection refocuses
     * the field, turns the message red and returns false.
     */
    private boolean ctrl_oznaka(){
        if (w_oznaka.getText().trim().length() == 0 )  {
           w_oznaka.requestFocus();
           poruka.setForeground( Color.red );    
           poruka.setText( Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !") );
           return false;
        }
        if ( w_oznaka.getText().trim().length() > 1 )   {
           w_oznaka.requestFocus();
           poruka.setForeground( Color.red );      
           poruka.setText( Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !") );
           return( false);
        }
        // Only one character reaches this point. A single non-digit makes parseInt throw
        // NumberFormatException to the caller.
        int pom = Integer.parseInt( w_oznaka.getText() ) ;
        if ( !( pom == 1 || pom == 2 ) )    {
           w_oznaka.requestFocus();
           poruka.setForeground( Color.red );  
           poruka.setText( Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !") );
           return( false);
        }
        // Clears the message but leaves its colour as it is, so it may still be red from an
        // earlier rejection.
        poruka.setText( Fun.Convert(" ") );
      return true;
    } // ctrl_oznaka
    /**
     * Decides between insert and update by looking the row up again at save time, not by what
     * citaj_podatke found. It then moves the parent's totals: the old amounts come off the side
     * given by the old sign code, and the new amounts go onto the side given by the new one.
     * Returns false on any exception or failed write, leaving the caller to roll back.
     */
    private boolean ins_data(){
      try{
        String novi_datum;
        try
        {
          // Reorders the parent's date text from day, month and year positions (characters 0-1,
          // 3-4 and 6 onward) into the year-month-day form Date.valueOf needs. Text shorter than
          // six characters throws here and the method returns false.
          String ddd   = parent.w_datumk.getText();
          String dday  = ddd.substring( 0, 2 ) ;
          String dmonth= ddd.substring( 3, 5 ) ;
          String dyear = ddd.substring( 6 ) ;
          novi_datum = dyear + "-" + dmonth + "-" + dday  ;
        }
        catch (Exception sqlf)
        { System.out.println( sqlf ); 
          return false; 
        };
         // Same key as citaj_podatke and the WHERE clause of upd_tunosk: company, year, oj from
         // p_trgovina, si, temelj, the fixed bst 99999, konto from the parent's w_prelk, and
         // datumk.
         String sql = "select * from tunosk where         poduzece =  ? "
                      + "  AND   godina   =  ? "
                      + "  AND   oj       =  ? "
                      + "  AND   si       =  ? "
                      + "  AND   temelj   =  ? "
                      + "  AND   bst      =  99999 "
                      + "  AND   konto    =  ? "
                      + "  AND   datumk   = ? ";
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt(1, Integer.parseInt( p_poduzece ) );
         stmt_read.setInt(2, Integer.parseInt( p_godina ) );
         stmt_read.setInt(3, Integer.parseInt( p_trgovina ) );
         stmt_read.setInt(4, Integer.parseInt( parent.w_si.getText() ) );
         stmt_read.setInt(5, Integer.parseInt( parent.w_temelj.getText() ) );
         stmt_read.setInt(6, Integer.parseInt( parent.w_prelk.getText() ) );
         // A converted string that is not a valid date makes Date.valueOf throw
         // IllegalArgumentException, which the outer catch turns into false.
         stmt_read.setDate(7, Date.valueOf( novi_datum ) );
         ResultSet rs = stmt_read.executeQuery();
         // Stays 0 when no row exists, which sends the reversal below to the credit side.
         int old_oznaka = 0;
         // ako ne postoji takav rcd u tunosk napuni ga, a ako postoje onda UPDATE
         if ( !rs.next() ){
            if ( !ins_tunosk() )   return false;
         }
         else {
            // Sign code of the stored row, needed to decide which total the old amount must be
            // taken back from.
            old_oznaka = Integer.parseInt( rs.getString("oznaka") );
            if ( !upd_tunosk() )   return false;
         }
         stmt_read.close();   
        // azuriraj iznose i salda na ekranu roditelja
        double pom_iznos    = MyDouble.parseDouble( w_iznos.getText() );
        double pom_iznosd   = MyDouble.parseDouble( w_iznosd.getText() );
        double pom_w_hrkdug = MyDouble.parseDouble( parent.w_hrkdug.getText() ); 
        double pom_w_hrkpot = MyDouble.parseDouble( parent.w_hrkpot.getText() );
        double pom_w_hrksal = 0.;
        double pom_w_devdug = MyDouble.parseDouble( parent.w_devdug.getText() );
        double pom_w_devpot = MyDouble.parseDouble( parent.w_devpot.getText() );
        double pom_w_devsal = 0.;
        // Backs the previous amount out of debit when the old code is 1, otherwise out of credit,
        // including code 0 for a new row. Example: debit 1000, credit 400, stored row code 1 with
        // amount 100, new entry code 2 with amount 150. Debit becomes 900, credit becomes 550, and
        // the balance is 350.
        if ( old_oznaka == 1 ) { pom_w_hrkdug -= old_prelk_iznos;
            parent.w_hrkdug.setValue( new Double( pom_w_hrkdug ) );
        }
        else                   { pom_w_hrkpot -= old_prelk_iznos;
            parent.w_hrkpot.setValue( new Double( pom_w_hrkpot ) );
        }
        // Foreign totals move only when the parent's w_ozv text is 2. Otherwise they keep their
        // parsed values, and only the balance below is recomputed from them.
        int i_ozv = Integer.parseInt( parent.w_ozv.getText() );
        if ( i_ozv == 2 )       { 
            if ( old_oznaka == 1 )  { pom_w_devdug -= old_prelk_iznosd;
                parent.w_devdug.setValue( new Double( pom_w_devdug ) );
            }
            else                { pom_w_devpot -= old_prelk_iznosd;
                parent.w_devpot.setValue( new Double( pom_w_devpot ) );
            }
        }    
        // Adds the new amounts to debit for code 1, otherwise to credit; ctrl_oznaka has already
        // limited the code to 1 or 2.
        int pom_oznaka = Integer.parseInt( w_oznaka.getText() );
        if ( pom_oznaka == 1 )  { pom_w_hrkdug += pom_iznos;
            parent.w_hrkdug.setValue( new Double( pom_w_hrkdug ) );
        }
        else                   { pom_w_hrkpot += pom_iznos;
            parent.w_hrkpot.setValue( new Double( pom_w_hrkpot ) );
        }
        i_ozv = Integer.parseInt( parent.w_ozv.getText() );
        if ( i_ozv == 2 )      { 
            if ( pom_oznaka == 1 )  { pom_w_devdug += pom_iznosd;
                parent.w_devdug.setValue( new Double( pom_w_devdug ) );
            }
            else                   { pom_w_devpot += pom_iznosd;
                parent.w_devpot.setValue( new Double( pom_w_devpot ) );
            }
        }  
        // Both balances are debit minus credit. They are written on every save, even when the
        // foreign totals were left alone.
        pom_w_hrksal = pom_w_hrkdug - pom_w_hrkpot;
        pom_w_devsal = pom_w_devdug - pom_w_devpot;
        parent.w_hrksal.setValue( new Double( pom_w_hrksal ) );
        parent.w_devsal.setValue( new Double( pom_w_devsal ) );
        // Remembers what was just saved, so a further OK in the same window reverses these amounts
        // instead of the ones first loaded.
        old_prelk_iznos  = MyDouble.parseDouble( w_iznos.getText() );
        old_prelk_iznosd = MyDouble.parseDouble( w_iznosd.getText() );
        return true;
      } 
      catch ( Exception sqle ) { 
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
          return false;
      } 
    } // end of ins_data 
          
      /**
       * Inserts a new row with all 24 columns. The key comes from the p_ values and the parent's
       * fields, and bst is fixed at 99999. The sign, amounts and description come from this form,
       * and most other columns are copied from parent fields. Any parse or SQL failure is printed
       * and returns false.
       */
      private boolean ins_tunosk(){
        try{
            PreparedStatement stmt = con.prepareStatement( 
            "INSERT INTO tunosk " +
            "   (poduzece, "  +  
            "     godina, " + 
            "     oj, " + 
            "     ozp, " +  
            "     si, " +    
            "     temelj, " +   
            "     bst, " +
            "     konto, " +   
            "     sifpart, " +  
            "     veza, " +    
            "     datumk, " +   
            "     datumd, " +   
            "     oznaka, " +   
            "     iznos, " +  
            "     iznosd, " +   
            "     opis, " +     
            "     sto, " +      
            "     ozk, " +      
            "     ozv, " +      
            "     vrsta, " +    
            "     prijava,   " +
            "     dev, " +      
            "     kam, " +      
            "     sifopc ) " +  
            "VALUES " +        
            "          ( ?, " +        
            "             ?, " +       
            "             ?, " +       
            "             ?, " + 
            "             ?, " + 
            "             ?, " +       
            "             ?, " +     
            "             ?, " +      
            "             ?, " +   
            "             ?, " +      
            "             ?, " +      
            "             ?, " +  	
            "             ?, " + 
            "             ?, " + 
            "             ?, " +   
            "             ?, " +      
            "             ?, " +      
            "             ?, " + 
            "             ?, " +      
            "             ?, " + 
            "             ?, " +   
            "             ?, " +      
            "             ?, " +      
            "             ? ) "     );
            stmt.setInt(1,  Integer.parseInt( p_poduzece ) );
            stmt.setInt(2,  Integer.parseInt( p_godina ) )  ;
            stmt.setInt(3,  Integer.parseInt( p_trgovina ) );
            stmt.setInt(4,  Integer.parseInt( parent.w_ozp.getText()        ) ); 
            stmt.setInt(5,  Integer.parseInt( parent.w_si.getText()         ) ); 
            stmt.setInt(6,  Integer.parseInt( parent.w_temelj.getText()     ) ); 
            // This bst value must match the 99999 in both selects and in the update, or the row
            // would not be found again.
            stmt.setInt(7, 99999  ); 
            stmt.setInt(8,  Integer.parseInt( parent.w_prelk.getText()      ) ); 
            stmt.setInt(9,  Integer.parseInt( parent.w_sifpart.getText()    ) ); 
            stmt.setInt(10, Integer.parseInt( parent.w_veza.getText()       ) ); 
            // datumk (parameter 11) and datumd (parameter 12) both receive the same converted date
            // from the parent's w_datumk.
            try
            {
             String ddd   = parent.w_datumk.getText();
             String dday  = ddd.substring( 0, 2 ) ;
             String dmonth= ddd.substring( 3, 5 ) ;
             String dyear = ddd.substring( 6 ) ;
             String novi_datum = dyear + "-" + dmonth + "-" + dday  ;
             stmt.setDate(11, Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            { System.out.println( sqlf ); 
              return false; 
            };
            try
            {
              String ddd   = parent.w_datumk.getText();
              String dday  = ddd.substring( 0, 2 ) ;
              String dmonth= ddd.substring( 3, 5 ) ;
              String dyear = ddd.substring( 6 ) ;
              String novi_datum = dyear + "-" + dmonth + "-" + dday  ;
              stmt.setDate(12, Date.valueOf(novi_datum) ); 
            }
            catch (Exception sqlf)
            { System.out.println( sqlf ); 
              return false;
            };
            stmt.setInt   (13, Integer.parseInt(w_oznaka.getText()) ); 
            stmt.setDouble(14,   MyDouble.parseDouble( w_iznos.getText()  ) ); 
            stmt.setDouble(15,   MyDouble.parseDouble( w_iznosd.getText() ) ); 
            stmt.setString(16,           w_opis.getText() ); 
            // sto is always written as 0, and prijava receives the operator code taken from
            // args[6].
            stmt.setInt(17, 0    ); 
            stmt.setInt(18, Integer.parseInt(parent.w_ozk.getText()) ); 
            stmt.setInt(19, Integer.parseInt(parent.w_ozv.getText()) ); 
            stmt.setString(20, parent.w_vrsta.getText() ); 
            stmt.setString(21, p_operater );
            stmt.setInt(22, Integer.parseInt(parent.w_dev.getText() ) ); 
            stmt.setInt(23, Integer.parseInt(parent.w_kam.getText() ) ); 
            stmt.setInt(24, Integer.parseInt(parent.w_sifopc.getText()) );  
            stmt.executeUpdate();  
          }    
          catch ( Exception sqle ) { 
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
             return false;
          } 
          return true;
      } 
     
      /**
       * Rewrites every non-key column of the matching row. The key columns appear only in WHERE,
       * so a different key in the parent makes ins_data insert a new row instead of updating this
       * one.
       */
      private boolean upd_tunosk(){
        try{
             String novi_datum;
             try
             {
               String ddd   = parent.w_datumk.getText();
               String dday  = ddd.substring( 0, 2 ) ;
               String dmonth= ddd.substring( 3, 5 ) ;
               String dyear = ddd.substring( 6 ) ;
               novi_datum = dyear + "-" + dmonth + "-" + dday  ;
             }
             catch (Exception sqlf)
             { System.out.println( sqlf ); 
               return false; 
             };
             // The WHERE date is taken from the first conversion. datumd below is converted again
             // from the same text, so the two are equal.
             Date where_datum = Date.valueOf( novi_datum );
             PreparedStatement stmt = con.prepareStatement(
             "  UPDATE "         +
             "  tunosk   SET "   +
             "                ozp      = ? "   +
             "        ,         sifpart  = ? "   +
             "        ,         veza     = ? "   +
             "        ,         datumd   = ? "   +
             "        ,         oznaka   = ? "   +
             "        ,         iznos    = ? "   +
             "        ,         iznosd   = ? "   +
             "        ,         opis     = ? "   +
             "        ,         sto      = ? "   +
             "        ,         ozk      = ? "   +
             "        ,         ozv      = ? "   +
             "        ,         vrsta    = ? "   +
             "        ,         prijava  = ? "   +
             "        ,         dev      = ? "   +
             "        ,         kam      = ? "   +
             "        ,         sifopc   = ? "   +
             "    WHERE  "   +
             "                                poduzece =  ? " +
             "  AND   godina   =  ? " +
             "  AND   oj       =  ? " +
             "  AND   si       =  ? " +
             "  AND   temelj   =  ? " +
             "  AND   bst      =  99999" +
             "  AND   konto    =  ? " +
             "  AND   datumk   = ? "
             );
             stmt.setInt(1,  Integer.parseInt( parent.w_ozp.getText()        ) ); 
             stmt.setInt(2,  Integer.parseInt( parent.w_sifpart.getText()    ) ); 
             stmt.setInt(3,  Integer.parseInt( parent.w_veza.getText()       ) );    
             try{   
               String ddd   = parent.w_datumk.getText();
               String dday  = ddd.substring( 0, 2 ) ;
               String dmonth= ddd.substring( 3, 5 ) ;
               String dyear = ddd.substring( 6 ) ;
               novi_datum = dyear + "-" + dmonth + "-" + dday  ;
               stmt.setDate(4, Date.valueOf(novi_datum) ); 
             } 
             catch (Exception sqlf) {
               System.out.println( sqlf );              
               return false; 
             } 
             stmt.setInt   ( 5, Integer.parseInt(w_oznaka.getText()) ); 
             stmt.setDouble( 6,   MyDouble.parseDouble( w_iznos.getText()  ) );   
             stmt.setDouble( 7,   MyDouble.parseDouble( w_iznosd.getText() ) );  
             // The description is trimmed before it is stored here.
             stmt.setString( 8,           w_opis.getText().trim() ); 
             stmt.setInt(   9, 0     );  // sto
             stmt.setInt(   10, Integer.parseInt(parent.w_ozk.getText()) );    
             stmt.setInt(   11, Integer.parseInt(parent.w_ozv.getText()) ); 
             stmt.setString(12, parent.w_vrsta.getText() );    
             // prijava is overwritten with the operator of the current window on every update.
             stmt.setString(13, p_operater  );
             stmt.setInt(   14, Integer.parseInt(parent.w_dev.getText() ) );    
             stmt.setInt(   15, Integer.parseInt(parent.w_kam.getText() ) ); 
             stmt.setInt(   16, Integer.parseInt(parent.w_sifopc.getText()) );            
             // uvjeti WHERE dijela
             stmt.setInt(   17, Integer.parseInt( p_poduzece ) );
             stmt.setInt(   18, Integer.parseInt( p_godina ) );
             stmt.setInt(   19, Integer.parseInt( p_trgovina ) );
             stmt.setInt(   20, Integer.parseInt( parent.w_si.getText() ) );
             stmt.setInt(   21, Integer.parseInt( parent.w_temelj.getText() ) );
             stmt.setInt(   22, Integer.parseInt( parent.w_prelk.getText() ) );
             stmt.setDate(  23, where_datum );
             // The returned row count is not checked. ins_data calls this only after its select
             // found the row.
             stmt.executeUpdate();   } 
             catch ( Exception sqle ) {           
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage() );
                 return false;            }       
             return true;
      } 
      
      /**
       * Loads the stored row for the parent's current key into the form and into old_prelk_iznos
       * and old_prelk_iznosd. When no row exists it returns true and leaves the zero defaults. It
       * returns false after printing when the date, a key field, the query or a value parse fails.
       */
      private boolean citaj_podatke(){
       try{      
        String novi_datum;
        try{  String ddd   = parent.w_datumk.getText();
              String dday  = ddd.substring( 0, 2 ) ;
              String dmonth= ddd.substring( 3, 5 ) ;
              String dyear = ddd.substring( 6 ) ;
              novi_datum = dyear + "-" + dmonth + "-" + dday  ;
        }
        catch (Exception sqlf){ System.out.println( sqlf );  
                                return false; }
        String sql = "select * from tunosk where         poduzece =  ? "
                     + "  AND   godina   =  ? "
                     + "  AND   oj       =  ? "
                     + "  AND   si       =  ? "
                     + "  AND   temelj   =  ? "
                     + "  AND   bst      =  99999"
                     + "  AND   konto    =  ? "
                     + "  AND   datumk   = ? " ;
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setInt(1, Integer.parseInt( p_poduzece ) );
        stmt_read.setInt(2, Integer.parseInt( p_godina ) );
        stmt_read.setInt(3, Integer.parseInt( p_trgovina ) );
        stmt_read.setInt(4, Integer.parseInt( parent.w_si.getText() ) );
        stmt_read.setInt(5, Integer.parseInt( parent.w_temelj.getText() ) );
        stmt_read.setInt(6, Integer.parseInt( parent.w_prelk.getText() ) );
        stmt_read.setDate(7, Date.valueOf( novi_datum ) );
        ResultSet rs          = stmt_read.executeQuery();
        // No stored row means a new entry; the form keeps its initial values.
        if ( !rs.next() ) return true;
        else              {  
          // A NULL in oznaka, opis, iznos or iznosd makes its parse or the String copy throw. The
          // catch below handles it, and the method returns false.
          w_oznaka.setValue(  new Integer( Integer.parseInt( rs.getString("oznaka") )  ));
          w_opis.setText(  new String( rs.getString("opis") ) );
          w_iznos.setValue(  new Double(  Double.parseDouble( rs.getString("iznos")  )  ) );  
          w_iznosd.setValue( new Double(  Double.parseDouble( rs.getString("iznosd")  )  ) );  
          // These copies must match what the form shows, because ins_data subtracts them from the
          // parent's totals on the first save.
          old_prelk_iznos  =  Double.parseDouble( rs.getString("iznos")  )  ;  
          old_prelk_iznosd =  Double.parseDouble( rs.getString("iznosd") )  ;
        }
      stmt_read.close();
      } 
      catch ( Exception sqle ) { 
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
          return false;
      } 
      return true;
    } // end of citaj_podatke
      
    /**
     * Takes a second parameter, so the JVM does not treat it as a program entry point. Callers
     * pass the argument array and the parent frame; the window is shown after construction, and
     * exceptions from the constructor are printed.
     */
    public static void main( String[]args, Sk05p01_1 prnt) { 
      try{  Sk05p01_2  frm= new Sk05p01_2( args, prnt ); 
            frm.setVisible( true ); 
      }   
      catch( Exception e ) { e.printStackTrace(); 
             System.out.println("Error in main"  ); 
      }   
    }
    
}
