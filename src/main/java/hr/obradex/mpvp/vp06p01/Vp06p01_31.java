/*
 * Shows a small Swing form for entering one article's price and saves it as new tcijene rows,
 * either for one warehouse or for every warehouse of the company. main builds an instance only to
 * call main_1. main_1 loads settings through IniXml, opens the static connection shared by all
 * instances, reads a tchk setting, then builds and shows a second instance as the visible form.
 * Leaving the code field for the name field looks the text up first as a barcode, then as an
 * article code, and fills in the name. Ok hides the form and runs the inserts in one transaction,
 * which is either committed or rolled back as a whole.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

   public class Vp06p01_31 extends MyJFrame implements ActionListener {

/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp="Vp06p01_31";
  /**
   * Of the settings that main_1 reads, only this one is copied into the displayed frame; the other
   * directory and database fields stay empty there.
   */
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
   public  String acrobatpath="";
  public  String pdfDirectory ="";

    /**
     * Filled by main_1 from the IniXml options, with "N/A" passed as the default for a missing
     * key.
     */
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    /**
     * A single connection shared by every instance. main_1 opens it, the Ok handler turns its
     * auto-commit off and back on, and the window listener closes it.
     */
    public static Connection         con;



    /**
     * Used only to build sNameOfPdf as pdfDirectory + this name + ".pdf".
     */
    public String naziv_cjenika="Rekapitulacija primki";


    /**
     * The visible instance created by main_1; the Ok handler hides and disposes it through this
     * field.
     */
    public static JFrame frame;
    /**
     * The p_ fields are replaced by constructor args 0 to 7. p_poduzece restricts every query to
     * one company, and p_skladiste is the warehouse used by the single-warehouse insert.
     */
    public  String  p_poduzece="0";
    public  String  p_nivo="0";
    public  String  p_skladiste="0";
    public  String  p_trgovina="0";
    public  String  p_godina="0";
    public  String  p_status="0";
    public  String  p_operater="";
    public  String  p_sifart="0";

    public  String w_filter = "";

    /**
     * Red status line for lookup and insert messages.
     */
    protected JLabel poruka;
    public String werrmsg=" ";
    public JFormattedTextField  w_sifart;
    public JFormattedTextField  w_nazart;
    public JFormattedTextField  w_cijena1;
    public JFormattedTextField  w_cijena2;
    public JFormattedTextField  w_cijena3;

    /**
     * Static, so each construction replaces it. The insert methods read the date of the most
     * recently built instance, which is the shown one because main_1 builds it last.
     */
    public static JFormattedTextField  w_datpri;

    /**
     * Scratch strings for the date conversion, overwritten on every insert.
     */
    public static String ddd;
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;

    /**
     * Set by read_chk from the fifth column of the third matching tchk row.
     */
    public static int w_lindi=0;
    /**
     * Chosen in the constructor: 0 makes Ok insert only for p_skladiste, and any other value
     * inserts into every warehouse of the company.
     */
    static  int w_za_sva_skladista=0;

    /**
     * Needs at least eight args. The all-warehouses flag is queried through whatever the static
     * con holds at construction time.
     */
    public Vp06p01_31(final String[] args) throws ParseException {
	 super();
	super.setTitle("Unos cijena");
  	 setSize(600, 200);
         Fun.center(this);
	p_poduzece=args[0];
	p_nivo= args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
	p_operater= args[6];
	p_sifart=args[7];

	// Reads option 2 of program "Vp06p01" for the company; the Ok handler branches on the result.
	w_za_sva_skladista=Fun.GetChk(con,p_poduzece,"Vp06p01",2);

           // the "##,###,##0.00" mask causes formate "1,234.12"
                final java.text.DecimalFormat f_cijena
                        = new java.text.DecimalFormat("##,###,##0.00");

           // the "#" mask causes formate "1234" with no decimal places
                final java.text.DecimalFormat f_sifart
                        = new java.text.DecimalFormat("#######0");
	   // Each '*' accepts any character, so the name field takes up to 50 characters.
	   final MaskFormatter f_naziv = new MaskFormatter(
			   "**************************************************");

                // Parses and shows dates as dd.MM.yyyy and starts with today; the insert methods
                // rely on this fixed layout when cutting the text apart.
                w_datpri = new JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
		 w_datpri.setValue(new Date());

                w_sifart
                        = new JFormattedTextField(f_sifart);
                w_nazart
                        = new JFormattedTextField(f_naziv);
                w_cijena1
                        = new JFormattedTextField(f_cijena);
                w_cijena2
                        = new JFormattedTextField(f_cijena);
                w_cijena3
                        = new JFormattedTextField(f_cijena);

		 // These start values give the insert methods text they can parse: "0" for the code and
		 // "0.00" for each price.
		 w_sifart.setValue(new Integer(0));
		 w_nazart.setValue(new String(" "));
		 w_cijena1.setValue(new Double(0));
		 w_cijena2.setValue(new Double(0));
		 w_cijena3.setValue(new Double(0));

                JLabel w_sifartLabel
                        = new JLabel(Fun.Convert("[ifra artikla "));
                JLabel w_nazartLabel
                        = new JLabel(Fun.Convert(""));
                JLabel w_cijena1Label
                        = new JLabel(Fun.Convert("Cijena 1 "));
                JLabel w_cijena2Label
                        = new JLabel(Fun.Convert("VP CIJE "));
		 JLabel w_cijena3Label
                        = new JLabel(Fun.Convert("Cijena 3 "));

		w_sifartLabel.setLabelFor(w_sifartLabel);
		w_nazartLabel.setLabelFor(w_nazartLabel);
		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);

		w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
		w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));


		// Only the second price row stays visible. The hidden fields keep their 0.00 and still go
		// into columns 7 and 9 of a single-warehouse insert.
		w_cijena1.setVisible(false);
		w_cijena3.setVisible(false);
		w_cijena1Label.setVisible(false);
		w_cijena3Label.setVisible(false);

		w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena1.setColumns(5);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);

		 // The name is filled only by the lookup; the field's focus listener is what starts that
		 // lookup.
		 w_nazart.setEditable(false);


 poruka			= new JLabel("                                       ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

  w_sifart.addFocusListener(new FocusAdapter() {
    public void focusGained(final FocusEvent fe) {
      // select the text after the field has finished updating it
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          ((JTextField) fe.getSource()).selectAll();
        }
      });
    }
  });

  w_sifart.addMouseListener(new MouseAdapter() {
    public void mouseReleased(final MouseEvent me) {
      // select the text after the field has finished updating it
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          ((JTextField) me.getSource()).selectAll();
        }
      });
    }
  });

	// When focus reaches the name field, for example by Tab from the code, ctrl_art runs. On
	// success focus is requested for w_cijena1; on failure read_art_1 sends it back to the code
	// field.
	w_nazart.addFocusListener(new FocusAdapter() {
    	public void focusGained(FocusEvent e){
        	if ( ctrl_art(w_sifart.getText()) ) {
	 		w_cijena1.requestFocus();
        	}
   		}
 	});



		    final JPanel textControlsPane = new JPanel();
    //Use the GridBag layout manager.
    final   	GridBagLayout gridbag = new GridBagLayout();
   final   	GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

// Grid layout: labels go in column 0 and fields in column 1, with the name beside the code in
// column 2 of row 0.
c.insets.left=5;

    //Add the labels and the text controls using GridBagConstraints.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.gridwidth = 1;
    c.gridheight = 1;

    c.gridx=0;
    c.gridy=0;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);
    c.gridx=1;
    c.gridy=0;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);
    c.gridx=2;
    c.gridy=0;
    gridbag.setConstraints(w_nazart, c);
    textControlsPane.add(w_nazart);

    c.gridx=0;
    c.gridy=1;
    gridbag.setConstraints(w_cijena1Label, c);
    textControlsPane.add(w_cijena1Label);
    c.gridx=1;
    c.gridy=1;
    gridbag.setConstraints(w_cijena1, c);
    textControlsPane.add(w_cijena1);

    c.gridx=0;
    c.gridy=2;
    gridbag.setConstraints(w_cijena2Label, c);
    textControlsPane.add(w_cijena2Label);
    c.gridx=1;
    c.gridy=2;
    gridbag.setConstraints(w_cijena2, c);
    textControlsPane.add(w_cijena2);

    c.gridx=0;
    c.gridy=3;
    gridbag.setConstraints(w_cijena3Label, c);
    textControlsPane.add(w_cijena3Label);
    c.gridx=1;
    c.gridy=3;
    gridbag.setConstraints(w_cijena3, c);
    textControlsPane.add(w_cijena3);


   // The message spans the remaining width at row 13; the empty grid rows between have no
   // components and take no height.
   c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx=0;
    c.gridy=13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));



        final javax.swing.JPanel leftPane = new javax.swing.JPanel();
        final javax.swing.BoxLayout leftBox =
                new javax.swing.BoxLayout(leftPane, javax.swing.BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);


        leftPane.add(textControlsPane);

	final javax.swing.JPanel p= new javax.swing.JPanel();


    final JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {

      String par     [] =
        {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

	par[0]=p_poduzece;
	par[1]=p_nivo;
	par[2]=p_skladiste;
	par[3]=p_trgovina;
	par[4]=p_godina;
	par[5]=p_status;
	par[6]="Vp06p01_1";

try {
    par[6]= p_operater;

    par[7]="0";
    par[8]="0";


	// The frame is hidden before saving. Its fields keep their text after dispose, so the insert
	// methods can still read them.
	Vp06p01_31.frame.setVisible(false);
	Vp06p01_31.frame.dispose();

                try{
			// With auto-commit off, all the inserts in all-warehouse mode are committed together,
			// or none are.
			Vp06p01_31.con.setAutoCommit(false);
			if (w_za_sva_skladista==0) {
	                // A false return becomes an exception so that the catch below rolls back and
	                // shows the message in a dialog.
	                if (!ins_data()) throw new  Exception(" Greska kod dodavanja cijene !!");}
			else        {
	                if (!ins_data_sva_skl()) throw new  Exception(" Greska kod dodavanja cijene !!");}
			Vp06p01_31.con.commit();

				    }
			catch(Exception sqle){
							// Rolls back, restores auto-commit and shows the error; any failure
							// inside this cleanup is ignored.
							try {
								  Vp06p01_31.con.rollback();
								  Vp06p01_31.con.setAutoCommit(true);
								  System.out.println("rollback");
								  Fun.ErrDialog(null,sqle.getLocalizedMessage());
							   } catch(Exception e1){}
							System.out.println("--------------------izlazima");
							   }


// Auto-commit is switched back on after both commit and rollback, leaving the shared connection in
// its usual mode.
try {
    Vp06p01_31.con.setAutoCommit(true);
} catch(Exception e1){}


							// Called after every save attempt, whether it committed or rolled
							// back.
							Vp06p01	.pomrefresh();
		poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

      } catch (Exception ep) {
          ep.printStackTrace();
      };
      	}
   	});

    wcancel.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
	     }
   	});

    whelp.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent event) {
         // Builds the path helpDirectory + "/Vp06p01_31.pdf" and passes it to Fun.run.
         String  par     []={helpDirectory+"/"+w_prghelp+".pdf"};
        try {
            Fun.run(par);
        } catch (Exception e) {
            e.printStackTrace();
        };
       }
   });

    p.add(wok);
    p.add(whelp);
    final javax.swing.BoxLayout leftBox1= new javax.swing.BoxLayout(p, javax.swing.BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    final JPanel contentPane = new JPanel();
   final javax.swing.BoxLayout box= new javax.swing.BoxLayout(contentPane, javax.swing.BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    this.setContentPane(contentPane);

}


 public void actionPerformed(ActionEvent e) {
 }



   /**
    * Refuses a duplicate: if a tcijene row already exists for this article, siftrg = p_skladiste
    * and the company, it sets a message and returns false, which makes the caller roll back.
    * Otherwise it inserts twelve values by position, so their order must match the columns of
    * tcijene.
    */
   private boolean ins_data() {
     try {
	   String sql=" select * from tcijene " +
		    " where sifart = ?" +
		     " and siftrg   = ?" +
		     " and poduzece = ?";

	   System.out.println("ins-01-"+sql);
	PreparedStatement stmt_read=con.prepareStatement(sql);
	// The code format has no grouping, so text like "1234" parses. Non-numeric text throws, is
	// caught below, and returns false.
	stmt_read.setInt(1,Integer.parseInt(w_sifart.getText().trim()));
	stmt_read.setInt(2,Integer.parseInt(p_skladiste.trim()));
	stmt_read.setInt(3,Integer.parseInt(p_poduzece.trim()));
      	ResultSet rs=stmt_read.executeQuery();

	if (rs.next()) {stmt_read.close();
    		System.out.println("cijena vec postoji");
    	poruka.setText(new String(" Probaj sa mijenjanjem !! - cijena ve\u0107 postoji ! "));
		return false;
    	}
    	stmt_read.close();

	PreparedStatement stmt =	con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
	stmt.setInt(1,Integer.parseInt(p_poduzece));
	stmt.setInt(2,Integer.parseInt(p_skladiste));
	stmt.setInt(3,Integer.parseInt(w_sifart.getText()));
	stmt.setInt(4,0);
	stmt.setInt(5,0);
	     try {
		 // The date text is in dd.MM.yyyy form: substring(0,2) gives the day, substring(3,5) the
		 // month, and substring(6) the year. These are joined as yyyy-MM-dd, which
		 // java.sql.Date.valueOf requires. A failure is only printed, and parameter 6 stays unset.
		 ddd =w_datpri.getText();
		 dday=ddd.substring(0,2);
		 dmonth=ddd.substring(3,5);
		 dyear=ddd.substring(6);
		 novi_datum=dyear+"-"+dmonth+"-"+dday;
		   stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
	     } catch (Exception sqlf) { System.out.println(sqlf);}
	// Each price column takes its own field. Columns 7 and 9 come from the hidden fields, so they
	// hold 0.00 unless those fields were set some other way.
	stmt.setDouble(7,MyDouble.parseDouble(w_cijena1.getText()));
	stmt.setDouble(8,MyDouble.parseDouble(w_cijena2.getText()));
	stmt.setDouble(9,MyDouble.parseDouble(w_cijena3.getText()));
	stmt.setInt(10,0);

	     // The same picked date also goes into column 11.
	     try {
		 ddd =w_datpri.getText();
		 dday=ddd.substring(0,2);
		 dmonth=ddd.substring(3,5);
		 dyear=ddd.substring(6);
		 novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
	     } catch (Exception sqlf) { System.out.println(sqlf);}

	stmt.setInt(12,0);

	    System.out.println("ins-02-"+stmt.toString());
	    stmt.executeUpdate();
	    stmt.close();



      } catch (Exception sqle) {
          sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
        }
	return true;
  }


/* upisuje cijenu u sva skladista poduzeca */
   private boolean ins_data_sva_skl() {
     // Runs ins_data_sva_skl2 for every warehouse code in tskladis for the company. It stops at
     // the first warehouse that fails and returns false, and the caller's rollback then undoes the
     // earlier inserts. A company with no warehouses returns true with nothing inserted.
     try {
	   String sql=" select sifskla from tskladis " +
		     " where    poduzece = " + p_poduzece.trim();

           int w_skladiste=0;
	   System.out.println("ins-01-"+sql);
	Statement stmt_read=con.createStatement();
      	ResultSet rs=stmt_read.executeQuery(sql);

      for (;;){

	if (!rs.next()) break;
	   w_skladiste=Fun.myGetInt(rs,"sifskla");
if (!ins_data_sva_skl2(w_skladiste))
	{
    	poruka.setText(new String(" Gre\u0161ka kod dodavanja cijene u skladi\u0161te "+Fun.myGetInt(rs,"sifskla") + " !!"));
	stmt_read.close();
	return false; }
	 }
    	stmt_read.close();
		return true;

      } catch (Exception sqle) {
          sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
	}
  }

   /**
    * If a price already exists for this article in the warehouse, it returns true and leaves the
    * row as it is, so a repeated run only fills warehouses that lack one. Otherwise it inserts the
    * same twelve columns as ins_data, with the warehouse code from the caller.
    */
   private boolean ins_data_sva_skl2(int w_skladiste) {
     try {
	   String sql=" select * from tcijene " +
		    " where sifart = ?" +
		     " and siftrg   = ?" +
		     " and poduzece = ?";

	   System.out.println("ins-01-"+sql);
	PreparedStatement stmt_read=con.prepareStatement(sql);
	stmt_read.setInt(1,Integer.parseInt(w_sifart.getText().trim()));
	stmt_read.setInt(2,w_skladiste);
	stmt_read.setInt(3,Integer.parseInt(p_poduzece.trim()));
      	ResultSet rs=stmt_read.executeQuery();

	// cijena vec postoji u ovom skladistu
	if (rs.next())  return true;
    	stmt_read.close();

	PreparedStatement stmt =	con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
	stmt.setInt(1,Integer.parseInt(p_poduzece));
	stmt.setInt(2,w_skladiste);
	stmt.setInt(3,Integer.parseInt(w_sifart.getText()));
	stmt.setInt(4,0);
	stmt.setInt(5,0);
	     try {
		 ddd =w_datpri.getText();
		 dday=ddd.substring(0,2);
		 dmonth=ddd.substring(3,5);
		 dyear=ddd.substring(6);
		 novi_datum=dyear+"-"+dmonth+"-"+dday;
		   stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
	     } catch (Exception sqlf) { System.out.println(sqlf);}

	// The visible VP price fills all three price columns here; for example, 12.50 entered gives
	// 12.50 in columns 7, 8 and 9.
	stmt.setDouble(7,MyDouble.parseDouble(w_cijena2.getText()));
	stmt.setDouble(8,MyDouble.parseDouble(w_cijena2.getText()));
	stmt.setDouble(9,MyDouble.parseDouble(w_cijena2.getText()));

	stmt.setInt(10,0);

	     try {
		 ddd =w_datpri.getText();
		 dday=ddd.substring(0,2);
		 dmonth=ddd.substring(3,5);
		 dyear=ddd.substring(6);
		 novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
	     } catch (Exception sqlf) { System.out.println(sqlf);}

	stmt.setInt(12,0);

	    System.out.println("ins-02-"+stmt.toString());
	    stmt.executeUpdate();
	    stmt.close();

        return true;

      } catch (Exception sqle) {
          sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
        }

  }



    /**
     * Tries the typed text as a barcode first. On a hit, read_art_2 replaces the code field's
     * value with the article code, so read_art_1 reads the updated text. On a miss, the text is
     * tried directly as an article code. Both branches end in read_art_1, so success needs an
     * existing article, and it clears the status line.
     */
    private boolean ctrl_art(String w_kljuc) {

           if (!read_art_2(w_kljuc) ) {
            if (!read_art_1(w_sifart.getText()) ) {
                        return false;
                }
            } else {
            if (!read_art_1(w_sifart.getText())  ) {
                        return false;
                }
            }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
    return true;
    }


    /**
     * Looks up the article by code within the company. A miss shows a red message, puts focus back
     * on the code field and returns false.
     */
    private boolean read_art_1(String w_sifra) {

      try {

	String sql ="select * from tartikli"
                        +" where sifart    = ?"
                        +"  and poduzece  = ?";

            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifra.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs=stmt_read.executeQuery();
            if (!rs.next()) {
	        poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		w_sifart.requestFocus();
                stmt_read.close();
                return false;
            }


            // The name is taken by position as the fourth column of tartikli.
            w_nazart.setValue(new String(rs.getString(4)));

                stmt_read.close();

            return true;

     } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	// When the lookup throws, for example on non-numeric code text, the first price is reset to 0.
	w_cijena1.setValue(new Double(0));
	return false;
     }
    }


    /**
     * Compares the trimmed text as a string with barcode within the company; a miss or any
     * exception returns false without a message.
     */
    private boolean read_art_2(String w_barcod) {
      try {
	String sql =" select * from tbarcod" +
                    "  where barcode = ?" +
                    "   and poduzece  = " + p_poduzece;
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, w_barcod.trim());
            ResultSet rs=stmt_read.executeQuery();

            if (!rs.next()) {
                stmt_read.close();
                return false;
            }

            // Replaces the typed barcode with the article code it maps to; the field then shows it
            // through the no-decimals code format.
            w_sifart.setValue(new Integer(rs.getInt("sifart")));

                stmt_read.close();
            return true;

     } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	 return false;
     }
    }




    /**
     * Orders tchk rows of program 'Mp25p01' for the company by their first three columns, skips
     * two, and parses the fifth column of the third row into w_lindi. Fewer rows or any exception
     * leave w_lindi unchanged, and it returns true in every case.
     */
    private boolean read_chk() {
      try {

              String sql ="select * from tchk "
                    + " where  poduzece     = " + p_poduzece
                    + " and program  = 'Mp25p01' "
		    + " order by 1,2,3 ";

             Statement stmt_read=con.createStatement();
             ResultSet rs=stmt_read.executeQuery(sql);

		rs.next();
		rs.next();
		if (rs.next()) {
		w_lindi=Integer.parseInt(rs.getString(5));
		}
              rs.close();
              stmt_read.close();

       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
    return true;
    }

  /**
   * Reads args 0 to 6 itself, but the constructor it calls later needs arg 7 as well.
   */
  public void main_1(String[] args) throws ParseException {
      p_poduzece=args[0];
      p_nivo= args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater= args[6];

    try {
                // Loads the options that the get calls below read; a load failure is only printed.
                IniXml.IniXml();
	   }
  catch (Exception ep) {
      ep.printStackTrace();
  };


  helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver  = IniXml.opcije.get("dbDriver","N/A");
    dbUrl  = IniXml.opcije.get("dbUrl","N/A");
    dbUser  = IniXml.opcije.get("dbUser","N/A");
    dbPassword  = IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

    try {
        String databaseDriverName=dbDriver;
        // Loads the driver class by name before connecting. On failure the error is only printed
        // and con keeps its previous value.
        Class.forName(databaseDriverName).newInstance();
        con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
        // Runs after the connection attempt because it queries through con.
        read_chk();

	//Create the frame.
	frame = new Vp06p01_31(args);
	((Vp06p01_31) frame).helpDirectory = helpDirectory;

        // Closing the window closes the shared connection; leaving through Ok only disposes the
        // frame.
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


       	// The form appears only after the connection, read_chk and the frame setup are done.
       	frame.setVisible(true);

    }

  /**
   * The instance built here only carries main_1 and is never shown; main_1 creates and shows the
   * form.
   */
  public static void main(final String[] args) throws ParseException {
	System.out.println("Eto mainnnnnnnn");
	Vp06p01_31 m=new Vp06p01_31(args);
    	m.main_1(args);
   }

   }
