/*
 * Shows a Swing window that lists the records of tpoduzec_ug for one company, joined with the
 * partner name from tpartner and the municipality name from topcine. main copies the seven launch
 * arguments into static fields, reads paths and database settings from the IniXml options, opens
 * one shared JDBC connection and then builds the frame. The constructor loads the rows through
 * getFileStats into a JTable and wires seven buttons. Each button except refresh and help first
 * asks Autorizacija with the company context and a program code, and shows the Greska dialog when
 * refused. pomrefresh reloads the same query into the shared model and sets up the column layout
 * again.
 */
package hr.obradex.ug.ug11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Every field is static, so only one window of this kind is expected per running program; the
 * button listeners and pomrefresh reach the table and the message label through these fields.
 */
public class Ug11p01 extends MyJFrame {


	/**
	 * Base name of the help PDF; the help button joins it to helpDirectory and adds ".pdf".
	 */
	public static String w_prghelp  = "Ug11p01" ; // Program Help

	public static String helpDirectory  = "" ;    // lokacija help filea
	public static String databaseDirectory  = "" ;// lokacija baze
	public static String sNameOfPdf = "" ;        // naziv pdf - a
	public static String acrobatpath = "" ;       // lokacija acrobata
	public static String pdfDirectory = "";       // lokacija pdf directory - a

	/**
	 * These four are filled in main from the IniXml options and hold "N/A" when a key is absent.
	 */
	public static  String  dbDriver   = "" ;      // Driver
	public static  String  dbUrl      = "" ;      // URL baze
	public static  String  dbUser     = "" ;      // User
	public static  String  dbPassword = "" ;      // Password baze

	/**
	 * Opened once in main before the frame is built, used by getFileStats and closed by the window
	 * closing listeners; it stays unset if opening fails.
	 */
	public static Connection con;
	/**
	 * Set by getFileStats to the total row count of tpoduzec_ug and used there as the upper bound
	 * of the read loop.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; buttons clear it on success or put a prompt in it.
	 */
	protected static JLabel poruka ;
	public static String sql_where = "";
	/**
	 * The w_ values come from main's args[0] to args[6] and fill slots 0 to 5 of every parameter
	 * array; w_poduzece also filters the query.
	 */
	public static String w_poduzece = "0" ;
	public static String w_nivo     = "0" ;
	public static String w_skladiste= "0" ;
	public static String w_trgovina = "0" ;
    public static String w_godina   = "0" ;
    public static String w_status   = "0" ;
    public static String w_operater = ""  ;

    JFrame f1 ;
    /**
     * Kept static so that pomrefresh, which is static, can rebuild the table with the same header
     * names.
     */
    static JTable jt;
    static Vector vnames;
    /**
     * Used only by pomrefresh; the constructor gives the table its own model built from the row
     * Vector.
     */
    static DefaultTableModel _model = new DefaultTableModel();
	public Ug11p01() {
	     super.setTitle(Fun.Convert("Poduze\u0107a OD"));
	     setSize(800,600);
		 Fun.center(this);

	 		// Closes the shared connection when the window is closed; main adds a second listener
	 		// that closes it again.
	 		this.addWindowListener(new WindowAdapter(){
	 					 	     public void windowClosing (WindowEvent e){
	 			        		 try
	 					         {
	 					             // Ugasi bazu
	 					             con.close () ;
	 					          }
	 					          catch (Exception sqle)
	 					          {
	 					             sqle.printStackTrace () ;
	 					             System.out.println (sqle.getMessage());
	 					          }}}) ;


		    // Needs con to be open already, which is why main connects before it constructs the
		    // frame.
		    Vector stats = getFileStats() ;
		    vnames = new Vector();
			vnames.add(Fun.Convert("Poduze\u0107e"))                              ;
			vnames.add(Fun.Convert("Partner"))                               ;
			vnames.add(Fun.Convert("Naziv partnera"))                        ;
			vnames.add(Fun.Convert("Op\u0107ina"))                                ;
			vnames.add(Fun.Convert("Naziv Op\u0107ine"))                          ;
			vnames.add(Fun.Convert("Mati\u010dni broj poduze\u0107a"))                 ;
			vnames.add(Fun.Convert("Reg. za doprinose"))                     ;
			vnames.add(Fun.Convert("Broj za zdravstvo"))                     ;
			vnames.add(Fun.Convert("Zdravst. vl. obrt."))                    ;
			vnames.add(Fun.Convert("Vrsta obveznika"))                       ;
			vnames.add(Fun.Convert("\u0160ifra mat. broje"))                      ;
			vnames.add(Fun.Convert("Obrtnica"))                              ;
	        // Each row Vector holds 14 query values while vnames has 12 names; the table shows as
	        // many columns as there are names.
	        jt = new JTable(stats, vnames);
	        // With auto resize off the preferred widths below are kept and the scroll pane gives a
	        // horizontal scrollbar.
	        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        jt.setColumnSelectionAllowed(false);

	        JScrollPane jsp = new JScrollPane(jt);
	        getContentPane().add(jsp, BorderLayout.CENTER);
			getContentPane().setBounds(75,90,800,800);
	        Font pomfont = new Font("Dialog",Font.BOLD,15);
		    jt.getTableHeader().setFont(pomfont);
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			// The same header renderer is set on every column so the bold 15 point header text can
			// span several lines.
			Enumeration enum1 = jt.getColumnModel ().getColumns ();
		    while (enum1.hasMoreElements ())
			   ((TableColumn)enum1.nextElement ()).setHeaderRenderer (h_renderer);

			// Widths are set for columns 0 to 10 only; column 11 keeps its default until
			// pomrefresh sets it.
			jt.getColumnModel ().getColumn (0).setPreferredWidth (80);   // Poduzece
			jt.getColumnModel ().getColumn (1).setPreferredWidth (200);  // sifra partnera
			jt.getColumnModel ().getColumn (2).setPreferredWidth (80);   // naziv
			jt.getColumnModel ().getColumn (3).setPreferredWidth (200);  // opcina
			jt.getColumnModel ().getColumn (4).setPreferredWidth (80);   // naziv opcine
			jt.getColumnModel ().getColumn (5).setPreferredWidth (80);   // maticni broj
			jt.getColumnModel ().getColumn (6).setPreferredWidth (80);   // mb za doprinose
			jt.getColumnModel ().getColumn (7).setPreferredWidth (80);   // mb za zdravstveno
			jt.getColumnModel ().getColumn (8).setPreferredWidth (227);  // zdravstveno vl. obrta
			jt.getColumnModel ().getColumn (9).setPreferredWidth (80);   // Vrsta obveznika
			jt.getColumnModel ().getColumn (10).setPreferredWidth (227); // Sifra MB-a

			// One renderer is shared by columns 0, 2 and 9 to align their text to the right.
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	        renderer_right .setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	        TableColumn namecol = jt.getColumnModel ().getColumn (0);
	        namecol.setCellRenderer(renderer_right );
	        TableColumn namecol2 = jt.getColumnModel ().getColumn (2);
	        namecol2.setCellRenderer(renderer_right );
	        TableColumn namecol9 = jt.getColumnModel ().getColumn (9);
	        namecol9.setCellRenderer(renderer_right );

	        JButton JB_dodavanje = new JButton("Dodavanje");
	    	   	JB_dodavanje.setMnemonic ('D');;
	   JButton JB_ispravak = new JButton("Ispravak");
	   		   JB_ispravak.setMnemonic ('I');

	   JButton JB_brisi   = new JButton("Brisanje");
	   		   JB_brisi  .setMnemonic ('B');

	   JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
	   		   JB_stampa  .setMnemonic ('P');
	   JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
		        JB_trazi   .setMnemonic ('T');

        JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
                JB_refres  .setMnemonic ('O') ;

        JButton JB_help = new JButton(Fun.Convert("Pomo}")) ;
    	        JB_help     .setMnemonic ('H');

		JB_dodavanje.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent evt) {

             // Slots 0 to 5 carry the company context and slot 6 the program code that
             // Autorizacija checks.
             String [] par = {"","","","","","",""} ;
  				       par[0]= w_poduzece ;
         			   par[1]= w_nivo;
                       par[2]= w_skladiste ;
         			   par[3]= w_trgovina;
          			   par[4]= w_godina;
                       par[5]= w_status;
                       par[6]= "Ug11p01_1";

                if(Autorizacija.Autorizacija (par))
                {
                    try
                    {
                      // After the check, slot 6 is reused for the operator before the array is
                      // passed to Ug11p01_1.main.
                      par[6]= w_operater;

                      Ug11p01_1.main (par);
                      poruka .setForeground(Color.red);
			  		  poruka .setText(Fun.Convert(""));
                    }
                    catch (Exception ep)
                    { ep.printStackTrace (); }
                 } else Greska () ;
            } });


        JB_ispravak.addActionListener(new ActionListener()
             {
             public void actionPerformed(ActionEvent evt) {
             // getSelectedRow returns -1 when no row is selected, which sends control to the
             // prompt below.
             int yk = jt.getSelectedRow();

             // Ten slots so that the two values of the chosen row fit in slots 7 and 8.
             String [] par = {"","","","","","","","","",""} ;

  				       par[0]= w_poduzece ;
         			   par[1]= w_nivo;
                       par[2]= w_skladiste ;
         			   par[3]= w_trgovina;
          			   par[4]= w_godina;
                       par[5]= w_status;
                       par[6]= "Ug11p01_2";

                if(Autorizacija.Autorizacija (par))
                {
                    try
                    {
                    if (yk > -1)

                    {
                      par[6]= w_operater;
                      // Reads view columns 0 and 2 of the selected row; toString throws on a null
                      // cell and the catch below only prints it.
                      par[7]= jt.getValueAt (yk,0).toString();
                      par[8]= jt.getValueAt (yk,2).toString();

                      poruka .setForeground(Color.red);
                      poruka .setText(Fun.Convert(""));
                    }
                    else
                    {
                    poruka .setForeground(Color.red);
                    // The prompt is set only after authorization passed; with no row selected
                    // nothing else happens.
                    poruka .setText(Fun.Convert("Selektiraj doprinos za ispravak"));
                    }
                    }
                    catch (Exception ep)
                    { ep.printStackTrace (); }


                } else Greska () ;
            } });

        // Same pattern as the edit button, with program code Ug11p01_3 and its own prompt.
        JB_brisi.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent evt) {
             int yk = jt.getSelectedRow();
             String [] par = {"","","","","","","","","",""} ;

  				       par[0]= w_poduzece ;
         			   par[1]= w_nivo;
                       par[2]= w_skladiste ;
         			   par[3]= w_trgovina;
          			   par[4]= w_godina;
                       par[5]= w_status;
                       par[6]= "Ug11p01_3";

              if(Autorizacija.Autorizacija (par))
                {
                    try
                    {
                    if (yk > -1)

                    {
                      par[6]= w_operater;
                      par[7]= jt.getValueAt (yk,0).toString();
                      par[8]= jt.getValueAt (yk,2).toString();

                      poruka .setForeground(Color.red);
                      poruka .setText(Fun.Convert(""));
                    }
                    else
                    {
                    poruka .setForeground(Color.red);
                    poruka .setText(Fun.Convert("Selektiraj doprinos za brisanje"));
                    }
                    }
                    catch (Exception ep)
                    { ep.printStackTrace (); }


                } else Greska () ;
            } });

        // Print button: checked under program code Ug11p01_5; on success slot 6 gets the operator
        // and slot 7 is set to "0".
        JB_stampa.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent evt) {

             String [] par = {"","","","","","","","","",""} ;

  				       par[0]= w_poduzece ;
         			   par[1]= w_nivo;
                       par[2]= w_skladiste ;
         			   par[3]= w_trgovina;
          			   par[4]= w_godina;
                       par[5]= w_status;
                       par[6]= "Ug11p01_5";

                if(Autorizacija.Autorizacija (par))
                {
                    try
                    {
                       par[6]= w_operater;
                       par[7]= "0";
                       poruka .setForeground(Color.red);
                       poruka .setText(Fun.Convert(""));
                    }
                    catch (Exception ep)
                    { ep.printStackTrace (); }


                } else Greska () ;
	        } });
	   // Search button: checked under program code Ug11p01_6; on success it only clears the status
	   // line.
	   JB_trazi.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent evt) {

             String [] par = {"","","","","","",""} ;
  				       par[0]= w_poduzece ;
         			   par[1]= w_nivo;
                       par[2]= w_skladiste ;
         			   par[3]= w_trgovina;
          			   par[4]= w_godina;
                       par[5]= w_status;
                       par[6]= "Ug11p01_6";

                if(Autorizacija.Autorizacija (par))
                {
                    try
                    {
                      poruka .setForeground(Color.red);
			  		  poruka .setText(Fun.Convert(""));
                    }
                    catch (Exception ep)
                    { ep.printStackTrace (); }


                } else Greska () ;
	        } });

         // Reloads the rows without any authorization check.
         JB_refres.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent evt) {
                             pomrefresh();
                             } });

           JB_help.addActionListener(new ActionListener()
           {
            public void actionPerformed(ActionEvent evt)
            {
                // With an unset helpDirectory the path becomes "N/A/Ug11p01.pdf"; the one element
                // array is handed to Fun.run.
                String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
                try{ Fun.run (ppp) ; }
                catch (Exception e) { e.printStackTrace(); }

            } });


    // Created after the listeners are defined, which works because they read poruka only when a
    // button is clicked.
    poruka = new JLabel(" ");
    poruka .setHorizontalAlignment (SwingConstants.CENTER);
		   poruka .setForeground(Color.red);
		   poruka .setBorder (BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
              p1.add(poruka, BorderLayout.CENTER);

    // A JPanel uses FlowLayout by default, so the BorderLayout constraints given here have no
    // effect and the buttons sit in one row.
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi,    BorderLayout.CENTER);
    p.add(JB_stampa , BorderLayout.CENTER);
    p.add(JB_trazi   , BorderLayout.CENTER);
    p.add(JB_refres  , BorderLayout.CENTER);
    p.add(JB_help    , BorderLayout.CENTER);




    Container contentPane = getContentPane();
		      // Adding jsp again moves it from CENTER to NORTH, so the final layout is table on
		      // top, message in the middle and buttons at the bottom.
		      contentPane.add(jsp , BorderLayout.NORTH);
		      contentPane.add(p1 , BorderLayout.CENTER);
		      contentPane.add(p , BorderLayout.SOUTH);


    this.addWindowListener(new WindowAdapter(){
     public void windowClosing (WindowEvent e){
            }}) ;




}
	 /**
	  * Cell renderer that writes a value as day.month.year with a four digit year, aligned to the
	  * right, and shows an empty cell for null.
	  */
	 static class DateRenderer extends DefaultTableCellRenderer
	  {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() {}

		  public void setValue(Object value)
		  {
		     // The formatter is set when the object is built, so this branch runs only if the
		     // field has been cleared.
		     if (formatter==null)
		     {
		       formatter = DateFormat.getDateInstance();
		       setHorizontalAlignment (SwingConstants.RIGHT);
		     }
		     setText((value==null)? "" : formatter.format(value));
		     setHorizontalAlignment (SwingConstants.RIGHT);
		  }
	  }
/**
 * Runs the joined query for w_poduzece and returns one Vector of 14 strings per row, in query
 * order; on any failure it prints the error and returns null.
 */
public static Vector getFileStats()
{
   try
   {
        String sql = " select ";
        sql += "                  t1.poduzece  ,";
        sql += "                  t1.sifpart   ,";
        sql += "                  t2.nazpart1  ,";
        sql += "                  t1.opcina    ,";
        sql += "                  t3.nazopc    ,";
        sql += "                  t1.pnb       ,";
        sql += "                  t1.vrstap    ,";
        sql += "                  t1.matbroj   ,";
        sql += "                  t1.regdopr   ,";
        sql += "                  t1.zdrav     ,";
        sql += "                  t1.zdrav1    ,";
        sql += "                  t1.vobu      ,";
        sql += "                  t1.sifmba    ,";
        sql += "                  t1.obrtnica   ";
        // The three tables are joined through the where clause: partner code to tpartner and
        // municipality to topcine.
        sql += "   from tpoduzec_ug t1, tpartner t2 ,topcine t3 where ";
        // Both placeholders get w_poduzece, so the company and the partner must belong to the same
        // company.
        sql += "              t1.poduzece = ? " ;
        sql += "   and   t2.poduzece = ? " ;
        sql += "   and   t1.sifpart  =  t2.sifpart ";
        sql += "   and   t3.sifopc   =  t1.opcina  ";
        sql += "   order by t1.poduzece";



       // This count is over the whole table with no company filter.
       String sql_count = "select count(*) from tpoduzec_ug ";

       // Read the rows
       PreparedStatement stmt_read = con.prepareStatement(sql) ;
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_poduzece);
       ResultSet rs        = stmt_read.executeQuery();

       // Get count from database
       Statement stmt_count= con.createStatement();
       ResultSet rs1       = stmt_count.executeQuery(sql_count);
       rs1                 .next();
       wbrojac             = rs1.getInt(1);
       rs1.close           ();
       stmt_count.close    ();

       Vector results     = new Vector() ;
       Vector red         = null;
       int i = 0;

        // The count caps the loop: with 5 rows in tpoduzec_ug and 3 matching the company, the
        // break ends it after 3; with 2 rows in total and 3 matches, only 2 are read.
        for (i=0 ; i < wbrojac ;i++)
        {
          if(!rs.next ()) break ;
          red = new Vector();
          // Columns are read by name, so the order of this list, not of the select, gives the
          // column order in the table.
          red.add(rs.getString("poduzece"));
          red.add(rs.getString("sifpart"));
          red.add(rs.getString("nazpart1"));
          red.add(rs.getString("opcina"));
          red.add(rs.getString("nazopc"));
          red.add(rs.getString("pnb"));
          red.add(rs.getString("vrstap"));
          red.add(rs.getString("matbroj"));
          red.add(rs.getString("regdopr"));
          red.add(rs.getString("zdrav"));
          red.add(rs.getString("zdrav1"));
          red.add(rs.getString("vobu"));
          red.add(rs.getString("sifmba"));
          red.add(rs.getString("obrtnica"));
          results.add(red);
        }
        rs        .close() ;
        stmt_read .close();
        return results;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace () ;
      System.out.println (sqle.getMessage());
      // The caller gets null instead of a row Vector when the query or the connection fails.
      return null;
    }
 }

/***********************************************************************************
*  GREŠKA !!!
************************************************************************************/
private void Greska()
{
     // The message is fixed; the dialog is shown whenever Autorizacija refuses a button's program
     // code.
     JOptionPane optionPane  = new JOptionPane("Niste autorizirani da \n" +
                                               "pristupite programu!\n",
                                                JOptionPane.WARNING_MESSAGE,
                                                JOptionPane.DEFAULT_OPTION);

     // Modal with f1 as owner, so setVisible below blocks until the dialog is hidden.
     final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"),true);

     // Get notified when the dialog is closed
     optionPane.addPropertyChangeListener(
     new PropertyChangeListener()
     {
         // Hides the dialog once the option pane reports a chosen value, which happens when its OK
         // button is pressed.
         public void propertyChange(PropertyChangeEvent e)
         {
              String prop = e.getPropertyName();
                 if (dialog.isVisible()
                 && (e.getSource() == optionPane)
                 && (JOptionPane.VALUE_PROPERTY.equals(prop)))
                 {
                 dialog.setVisible(false);
                 }
         }
     });


     // Display the dialog
     dialog.setContentPane(optionPane);
     // The window close box does nothing, so the dialog is closed only through the option pane's
     // button.
     dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
     dialog.pack();
     dialog.setLocationRelativeTo(f1);
     dialog.setVisible(true);
}
    /**
     * Reloads the rows and replaces the table model; it must run after the constructor, since it
     * uses jt, vnames and poruka.
     */
    public static void pomrefresh()
      {
         String [] par = {"","","","","","",""} ;
  				       par[0]= w_poduzece ;
         			   par[1]= w_nivo;
                       par[2]= w_skladiste ;
         			   par[3]= w_trgovina;
          			   par[4]= w_godina;
                       par[5]= w_status;
                       par[6]= w_operater;
                 // A null result from getFileStats reaches setDataVector as it is.
                 Vector pom = getFileStats() ;
                 _model.setDataVector(pom, vnames);
                 // Setting a new model makes the table create fresh columns, so the header
                 // renderer, widths and right alignment below must be applied again.
                 jt.setModel(_model);
	            Font pomfont = new Font("Dialog",Font.BOLD,15);
		        jt.getTableHeader().setFont(pomfont);
		        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		        Enumeration enum1 = jt.getColumnModel ().getColumns ();
                while (enum1.hasMoreElements ())
			       ((TableColumn)enum1.nextElement ()).setHeaderRenderer (h_renderer);

		        jt.getColumnModel ().getColumn (0).setPreferredWidth (80);   // Poduzece
			    jt.getColumnModel ().getColumn (1).setPreferredWidth (200);  // sifra partnera
			    jt.getColumnModel ().getColumn (2).setPreferredWidth (80);   // naziv
			    jt.getColumnModel ().getColumn (3).setPreferredWidth (200);  // opcina
			    jt.getColumnModel ().getColumn (4).setPreferredWidth (80);   // naziv opcine
			    jt.getColumnModel ().getColumn (5).setPreferredWidth (80);   // maticni broj
			    jt.getColumnModel ().getColumn (6).setPreferredWidth (80);   // mb za doprinose
			    jt.getColumnModel ().getColumn (7).setPreferredWidth (80);   // mb za zdravstveno
			    jt.getColumnModel ().getColumn (8).setPreferredWidth (227);  // zdravstveno vl. obrta
			    jt.getColumnModel ().getColumn (9).setPreferredWidth (80);   // Vrsta obveznika
			    jt.getColumnModel ().getColumn (10).setPreferredWidth (227); // Sifra MB-a
			    // Unlike the constructor, this also sets a width for column 11.
			    jt.getColumnModel ().getColumn (11).setPreferredWidth (80);  // Obrtnica

			    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	            renderer_right .setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	            TableColumn namecol = jt.getColumnModel ().getColumn (0);
	            namecol.setCellRenderer(renderer_right );
	            TableColumn namecol2 = jt.getColumnModel ().getColumn (2);
	            namecol2.setCellRenderer(renderer_right );
	            TableColumn namecol9 = jt.getColumnModel ().getColumn (9);
	            namecol9.setCellRenderer(renderer_right );

	            poruka .setForeground(Color.red);
			    poruka .setText(Fun.Convert(""));

      }
/***********************************************************************************
*  Glavni program
************************************************************************************/

public static void main (String[] args)
{
  // args must hold at least seven values; fewer throws before the try block is reached.
  w_poduzece =  args [0];
  w_nivo     =  args [1];
  w_skladiste=  args [2];
  w_trgovina =  args [3];
  w_godina   =  args [4];
  w_status   =  args [5];
  w_operater =  args [6];

  try {


          // Otvori IniXML fajl ( namjesti varijable )
          try
          {
            // A failure here is only printed; the option reads below then fall back to "N/A".
            IniXml.IniXml(); // poziv metode
          }
          catch(Exception ep)
          { ep.printStackTrace() ; }

          // Procitaj parametre iz ini fajla
          helpDirectory   = IniXml.opcije.get("helpDirectory","N/A")  ;
          databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A")   ;
          acrobatpath     = IniXml.opcije.get("acrobatpath","N/A")    ;
          dbDriver        = IniXml.opcije.get("dbDriver","N/A")       ;
          dbUrl           = IniXml.opcije.get("dbUrl","N/A")          ;
          dbUser          = IniXml.opcije.get("dbUser","N/A")         ;
          dbPassword      = IniXml.opcije.get("dbPassword","N/A")     ;


          // Otvori bazu
          try
          {
                String databaseDriverName =  dbDriver ;
                // Loading and instantiating the driver class makes it available to DriverManager.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl ,dbUser, dbPassword);

          }
          catch (Exception sqle)
          {
               // On failure con stays unset, the frame is still built, and getFileStats catches
               // the resulting exception and returns null.
               sqle.printStackTrace () ;
               System.out.println (sqle.getMessage());
          }



       	 	Ug11p01 tf = new Ug11p01();
	 		// Second closing listener; together with the one in the constructor, con.close runs
	 		// twice when the window closes.
	 		tf.addWindowListener(new WindowAdapter(){
	 					 	     public void windowClosing (WindowEvent e){
	 			        		 try
	 					         {
	 					             // Ugasi bazu
	 					             con.close () ;
	 					          }
	 					          catch (Exception sqle)
	 					          {
	 					             sqle.printStackTrace () ;
	 					             System.out.println (sqle.getMessage());
	 					          }}}) ;
	        // The window appears only after the rows have been loaded in the constructor.
	        tf.setVisible(true) ;

            }
            catch(Exception e) {e.printStackTrace () ; System.out.println ("Error in main");}
  }
}
