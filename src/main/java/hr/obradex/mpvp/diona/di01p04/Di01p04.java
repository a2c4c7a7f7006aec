/*
 * Shows the tkase rows for one company and one store in a Swing table, and lets the user open
 * configuration of the selected row. main copies seven arguments into the static p_ fields, loads
 * settings through IniXml and opens the shared JDBC connection con. Only then does it build the
 * frame, whose constructor reads the rows with that connection, so con and p_trgovina must be set
 * before the constructor runs. The table, its column names and the message label are static, so
 * pomrefresh can reload them without an instance. sync_all writes IniXml.properties from tprop
 * rows, and mje_data changes the disk column of one tprop row.
 */
package hr.obradex.mpvp.diona.di01p04;

import hr.obradex.button.kasa.kasa_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Di01p04 extends MyJFrame

{

  public static String w_prghelp="Di01p04";

  public static String helpDirectory="";

  public static String databaseDirectory="";
   public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";
    public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";

    /**
     * Shared connection opened in main and used by getFileStats and mje_data. sync_all replaces it
     * with IniXml.getConnection(), and the close listener added in main closes it.
     */
    public static Connection con;

    /**
     * Holds the count(*) result from the last getFileStats call; it caps how many rows the read
     * loop takes.
     */
    static     public int wbrojac=0;

      /**
       * Created in the constructor, so pomrefresh and mje_data need the frame to exist first or
       * they throw NullPointerException.
       */
      protected static  JLabel poruka;

   public static String sql_where="";

    /**
     * Default to "0" until main overwrites them with args[0] to args[6]; of these, getFileStats
     * filters only on p_trgovina.
     */
    public static String p_poduzece="0";
    public static String p_nivo="0";
    public static String p_skladiste="0";
    public static String p_trgovina="0";
    public static String p_godina="0";
    public static String p_status="0";
    public static String p_operater="";
  JFrame f1;

     static JTable  jt;
     static Vector vnames;
 /**
  * Starts empty; the first pomrefresh swaps jt from the model built in the constructor to this
  * one.
  */
 static DefaultTableModel _model = new DefaultTableModel();

	public Di01p04(String args[])
	{
		super.setTitle(Fun.Convert("Konfiguracij instalacije kase"));
	    setSize(800,530);
      Fun.center(this);
	    addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
			}
		});

 // A null result still gives an empty table, because DefaultTableModel replaces a null data vector
 // with an empty one.
 Vector  stats=getFileStats(args);

      // The order must match the six values each row gets in getFileStats; the widths and
      // renderers below index columns by this order.
      vnames = new Vector();
      vnames.add(Fun.Convert("Poduze}e"));
      vnames.add(Fun.Convert("Trgovina"));
      vnames.add(Fun.Convert("Kasa"));
      vnames.add(Fun.Convert("Naziv  "));
      vnames.add(Fun.Convert("Path   "));
      vnames.add(Fun.Convert("Master"));

 jt = new JTable(stats,vnames);

 // With auto-resize off the preferred widths add up to 80*4+344+244 = 908 px, more than the 800 px
 // window, so the scroll pane shows a horizontal bar.
 jt.setAutoResizeMode( jt.AUTO_RESIZE_OFF );

jt.setColumnSelectionAllowed(false) ;

JScrollPane jsp = new JScrollPane(jt);

// jsp is added again to textControlsPane further down; adding a component to a second container
// removes it from the first, so it ends up in the form layout.
getContentPane().add(jsp,BorderLayout.CENTER);

 getContentPane().setBounds(75,90,800,800);

     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont(pomfont);




    jt.getColumnModel().getColumn(0).setPreferredWidth(   80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(   80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(   80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(   344);
    jt.getColumnModel().getColumn(4).setPreferredWidth(   244);
    jt.getColumnModel().getColumn(5).setPreferredWidth(   80);


   // Right-aligns the first three columns. pomrefresh repeats this, because a new model rebuilds
   // the columns and drops their renderers and widths.
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
         TableColumn namecol = jt.getColumnModel().getColumn(0);
                     namecol.setCellRenderer(renderer_right);
         TableColumn namecol1 = jt.getColumnModel().getColumn(1);
                     namecol1.setCellRenderer(renderer_right);
         TableColumn namecol2 = jt.getColumnModel().getColumn(2);
                     namecol2.setCellRenderer(renderer_right);


// -------------------------------------------------------------
//
//      Gumbi
//
// -------------------------------------------------------------


 JButton JB_dodavanje= new JButton("Dodavanje");
           JB_dodavanje.setMnemonic(KeyEvent.VK_D);

   JButton JB_ispravak= new JButton("Konfiguriraj kasu");
           JB_ispravak.setMnemonic(KeyEvent.VK_I);

    JButton JB_brisi= new JButton("Brisanje");
           JB_brisi.setMnemonic(KeyEvent.VK_B);

    JButton JB_stampa= new JButton(Fun.Convert("[tampa"));
           JB_stampa.setMnemonic(KeyEvent.VK_P);

    JButton JB_refres= new JButton(Fun.Convert("Osvije`i"));
           JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help= new JButton(Fun.Convert("Pomo}"));
           JB_help.setMnemonic(KeyEvent.VK_H);

    JButton JB_stampa1= new JButton(Fun.Convert("[tampa FIS"));
           JB_stampa1.setMnemonic(KeyEvent.VK_F);


    JButton JB_kasa= new kasa_button();
           JB_kasa.setBorderPainted(false) ;
           JB_kasa.setMnemonic(KeyEvent.VK_T);
           JB_kasa.setToolTipText(Fun.Convert("Pokreni blagajnu"));



   JB_ispravak.addActionListener(new ActionListener()
  	{
     public void actionPerformed(ActionEvent A)
		{



   // getSelectedRow gives -1 when nothing is selected; that case is handled below, after
   // authorization.
   int yk=jt.getSelectedRow();
   String[] par={"","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina ;
            par[5]=p_status;
            // Autorizacija sees this program name in slot 6, which is then overwritten with the
            // operator before the array goes to Di01p04a.
            par[6]="Di01p04";

         // The permission check comes first, so a user without rights gets Fun.Greska even when no
         // row is selected.
         if ( Autorizacija.Autorizacija(par))
         { 
         try {
                  if(yk > -1)
                  {
                                  par[6]=p_operater;
                                                                 
                    // Both slots get the column 2 value of the selected view row; e.g. a selected
                    // row with "3" there sends par[7] = par[8] = "3". A null cell makes toString
                    // throw, which the catch below prints.
                    par[7]=jt.getValueAt(yk,2).toString();
                    par[8]=jt.getValueAt(yk,2).toString();
                    Di01p04a.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
              }
              else
              {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj kasu za konfiguraciju"));
              } 
         }catch (Exception ep){ep.printStackTrace();} 
         }else{Fun.Greska(f1); }     
 }}); 


// -------------------------------------------------------------
//
//      Poruka - Ispis
//
// -------------------------------------------------------------


    poruka = new JLabel("aaaa ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    JPanel p1 = new JPanel();
            p1.add(poruka , "Center" );

// -------------------------------------------------------------
//
//      Gumbi - Dispozicije
//
// -------------------------------------------------------------


    JPanel p= new JPanel();

                   p.add(JB_ispravak  ,"Center" );

                      p.add(JB_help  ,"Center" );


// -------------------------------------------------------------
//
//      Dodavanje Panela
//
// -------------------------------------------------------------



 // ------------------- Text Control Panel -------------------//
    JPanel textControlsPane = new JPanel();

	// The names before the dots match the keys given to add below. The table runs from 10 px under
	// the top to 20 px above the message panel, which sits 10 px above the button panel, and that
	// panel is pinned 5 px from the bottom.
	String constraints[] = {

                            "jsp.top=form.top+10",
                            "jsp.left=form.left",
                            "jsp.right=form.right",
                            "jsp.bottom=p1.top-20",

                            "p1.bottom=p.top-10",
                            "p1.left=form.left",
                            "p1.right=form.right",

                            "p.bottom=form.bottom-5",
                            "p.left=form.left+1",
                            "p.right=form.right-1"};


        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);
      	textControlsPane.setLayout(mfm);
      	textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("jsp", jsp);

        textControlsPane.add("p1", p1);
        textControlsPane.add("p", p);

  		  setContentPane(textControlsPane);


	    addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{

			}
		});
	}



  /**
   * Renders a cell value as dd.MM.yyyy and right-aligned; DateFormat.format accepts only Date or
   * Number values and throws IllegalArgumentException for any other type.
   */
  static class DateRenderer extends DefaultTableCellRenderer
  {
    	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    	public DateRenderer() { }

    	public void setValue(Object value) {
		// formatter is set at construction, so this default-locale fallback runs only if the field
		// is set to null.
		if (formatter==null) { formatter = DateFormat.getDateInstance();
                                setHorizontalAlignment(SwingConstants.RIGHT); }
		setText((value==null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
	}

  }



  /**
   * Filters on args[0] trimmed as the company and on the static p_trgovina as the store, and
   * returns one six-string Vector per row ordered by company, store and code. Any exception is
   * printed and gives null.
   */
  public static  Vector getFileStats(String[] args)
  {

   try{

          String sql="";

 sql="select t1.poduzece   "+
     ",        t1.siftrg     "+
     ",        t1.sifkasa    "+
     ",        t1.naziv_kase "+
     ",        t1.path       "+
     ",        t1.master       "+
     " from tkase t1 "+
     " where t1.poduzece = ? "+
     "  and  t1.siftrg   = ? "+
     " order by 1,2,3";

String  sql_count="select count(*) "+
          " from tkase t1 "+
          " where t1.poduzece = ? "+
          "  and  t1.siftrg   = ? ";

PreparedStatement stmt_read = con.prepareStatement(sql) ;
stmt_read.setString(1, args[0].trim());
stmt_read.setString(2, p_trgovina);
ResultSet rs = stmt_read.executeQuery();


PreparedStatement stmt_count = con.prepareStatement(sql_count) ;
stmt_count.setString(1, args[0].trim());
stmt_count.setString(2, p_trgovina);
ResultSet rs1  = stmt_count.executeQuery();
       // The result of next() is not checked because count(*) always returns exactly one row.
       rs1.next()   ;
       wbrojac =  rs1.getInt(1)         ;
       rs1.close()   ;
       stmt_count.close() ;


   Vector results = new Vector();
   Vector red=null;
   int i=0;

    // Reads at most wbrojac rows and stops early if the data query returns fewer; e.g. count 3
    // with only 2 rows read gives 2 entries, and count 2 with 3 rows read gives 2.
    for (i=0; i < wbrojac;  i++)
    {
      if (rs.next())
      {

          red = new Vector();

          red.add (Fun.myGetString(rs,"poduzece"));
          red.add (Fun.myGetString(rs,"siftrg"));
          red.add (Fun.myGetString(rs,"sifkasa"));
          red.add (Fun.myGetString(rs,"naziv_kase"));
          red.add (Fun.myGetString(rs,"path"));
          red.add (Fun.myGetString(rs,"master"));


          results.add(red);
      }

      else  break;
    }


      rs.close();

 stmt_read.close();

     return results;
    }catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
       return null;
}


 /**
  * Reloads the table from the current static p_ values; only par[0], the company, affects the
  * query. It needs the constructor to have run, since jt, vnames and poruka are created there.
  */
 public static void pomrefresh()
 {

   String[] par={"","","","","","",""};

           //p_ vrijednosti
           par[0]=p_poduzece ;
           par[1]=p_nivo;
           par[2]=p_skladiste;
           par[3]=p_trgovina;
           par[4]=p_godina;
           par[5]=p_status;
           par[6]=p_operater;


      Vector  pom=getFileStats( par);
            // setDataVector fires a structure change, so the widths and renderers set in the
            // constructor are lost and must be applied again below.
            _model.setDataVector(pom , vnames);
           jt.setModel(_model) ;


    jt.getColumnModel().getColumn(0).setPreferredWidth(   80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(   80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(   80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(   344);
    jt.getColumnModel().getColumn(4).setPreferredWidth(   244);
    jt.getColumnModel().getColumn(5).setPreferredWidth(   80);


   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
         TableColumn namecol = jt.getColumnModel().getColumn(0);
                     namecol.setCellRenderer(renderer_right);
         TableColumn namecol1 = jt.getColumnModel().getColumn(1);
                     namecol1.setCellRenderer(renderer_right);
         TableColumn namecol2 = jt.getColumnModel().getColumn(2);
                     namecol2.setCellRenderer(renderer_right);


    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
}


/**
 * Truncates IniXml.properties in the working directory before connecting. If the connection or
 * query then fails, the file is left empty or partial and the method returns false. An IOException
 * is only printed, and the method still returns true.
 */
public boolean sync_all()
{

try
  {

 PrintWriter out = null;
      try {
        out = new PrintWriter(new FileOutputStream("IniXml.properties"), true);
           con = IniXml.getConnection();
      // Only rows of the IniXml file whose korisnik is not 99 are read, in sort order, so the
      // properties file keeps that order.
      String  sql="select            t1.filename "+
                  ",        t1.kljuc  "+
                  ",        t1.value  "+
                  ",        t1.komentar  "+
                  ",        t1.tip  "+
                  ",        t1.sort "+
                  ",         t1.disk " +
                  "    from tprop t1  where trim(t1.filename) = 'IniXml' "+
                  " and korisnik <> 99 order by sort" ;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);


        while (rs.next())
          {


            // A comment is written only when the trimmed text is longer than two characters and
            // does not start with "@@"; e.g. "ab" and "@@x" are skipped, and "abc" becomes "#abc".
            if (Fun.myGetString(rs,"komentar").trim().length() > 2 &&
                Fun.myGetString(rs,"komentar").trim().substring(0,2).compareTo("@@") != 0 )
            out.println (stringToKomentar ("#"+Fun.myGetString(rs,"komentar").trim()));

            // A non-blank disk value replaces value; e.g. kljuc "k", value "X", disk "Y" writes
            // "k=Y", while a blank disk writes "k=X".
            if (Fun.myGetString(rs,"disk").trim().compareTo ("") == 0)	//Core
            {
                out.println( Fun.myGetString(rs,"kljuc").trim() +"=" + Fun.myGetString(rs,"value").trim());

            }
            else  //Drugi Disk
            {

                out.println( Fun.myGetString(rs,"kljuc").trim() +"=" + Fun.myGetString(rs,"disk").trim());

            }

          }
          rs.close();



        } catch (IOException e) {
             e.printStackTrace();
        } finally {
             if (out != null) {
                 out.close();
             }
        }


     return true;
  }catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}



}


/**
 * Adds "#" after every '\n' so each line of a multi-line comment stays a comment; e.g. "#a\nb"
 * becomes "#a\n#b". '\r' is copied as is, so "\r\n" gives "\r\n#".
 */
public static String stringToKomentar( String string )
{
      final StringBuffer sb = new StringBuffer( string.length() );

      boolean lastWasBlankChar = false;

      final int len = string.length();

      char c;

      for ( int i = 0; i < len; i++ ) {
          c = string.charAt( i );

          if (c == '\n') {


                  sb.append( "\n" );
                  sb.append( "#" );
          } else {
              sb.append( c );
          }
      }
      return sb.toString();

}



/**
 * Sets disk to value on the IniXml row with this key. The green message is set before the update
 * runs, so it shows even when the update fails. Zero matching rows still returns true.
 */
private boolean mje_data(String key, String value)
{


 try {



 PreparedStatement stmt = con.prepareStatement("update tprop  "+
                                                     "set    disk  = ?   "+
                                                     "where trim(filename) = 'IniXml'   "+
                                                     "and kljuc = ? ");

                                stmt.setString(1,  value   ) ;
                                stmt.setString(2,  key   ) ;

                                poruka.setForeground(Color.green.darker());
                                poruka.setText("Podaci promijenjeni");






                                  stmt.executeUpdate() ;
                                stmt.close();

      return true;
    }catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

}





/**
 * Expects at least seven arguments; fewer make the assignments below throw before the try, so main
 * ends with ArrayIndexOutOfBoundsException.
 */
public static void main(String args[])
	{

     p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    try {

          // A settings load failure is only printed; the lookups below then fall back to "N/A".
          try{ IniXml.IniXml();

              }catch (Exception ep){ep.printStackTrace();};



                 helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");

                databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
                dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	 	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	 	 dbUser=IniXml.opcije.get("dbUser", "N/A");
	 	 dbPassword=IniXml.opcije.get("dbPassword", "N/A");

                  try {
                        String databaseDriverName = dbDriver;
                        // Loading and instantiating the driver class lets DriverManager find it;
                        // if anything here fails, con stays null and getFileStats later returns
                        // null, leaving an empty table.
                        Class.forName (databaseDriverName).newInstance ();
                         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
                     } catch (Exception sqle)
                       {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }



 		// The full argument array is passed on; getFileStats reads args[0], the same value as
 		// p_poduzece.
 		Di01p04  tf =new Di01p04(args);

    		tf.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
              // If the connection was never opened, con is null and the NullPointerException is
              // caught and printed here.
              try { con.close();
                       } catch (Exception sqle)
				{sqle.printStackTrace();
				System.out.println(sqle.getMessage());}
			}
		});

 		tf.setVisible(true);
       } catch (Exception e) { e.printStackTrace();
       System.out.println("Error in main");}
	}
}
