/*
 * Shows a read-only grid of incoming invoices for one company, year and unit, with partner and
 * investment names and a summed paid amount per invoice. From the grid the user can open edit,
 * payment and search windows for a chosen row. The constructor copies the seven launch arguments
 * into the w_ fields, loads settings through IniXml and opens the JDBC connection kept in con. It
 * then calls getFileStats for the first rows, before it builds columns and buttons. getFileStats
 * puts the w_ fields and sql_where into its SQL, and pomrefresh reruns it and rebuilds the model,
 * widths and renderers; every action button asks Autorizacija first and calls Greska when refused.
 */
package hr.obradex.in.in82p01;

import hr.obradex.li.li02p01.Li02p01;
import hr.obradex.li.li02p01.Li02p01_2;
import hr.obradex.li.li02p01.Li02p01_3;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class In82p01 extends MyJFrame {

        private static final long serialVersionUID = 1L;
	/**
	 * Base file name of the help PDF that the help button opens inside helpDirectory.
	 */
	public	String w_prghelp	=	"In82p01";
	/**
	 * These settings are filled in the constructor from IniXml.opcije, and each falls back to the
	 * text N/A when its option is absent.
	 */
	public	String helpDirectory	=	"";
        public	String databaseDirectory	=	"";
	public	String sNameOfPdf	=	"";
	public	String acrobatpath	=	"";
	public	String pdfDirectory	=	"";
	public	String dbDriver		=	"";
	public	String dbUrl		=	"";
	public	String dbUser		=	"";
	public	String dbPassword	=	"";


	/* sqlConnection za rad sa bazom */
	public Connection con;

	/**
	 * Set by getFileStats from the count query and capped at w_limit; it bounds how many rows the
	 * read loop takes from the main result set.
	 */
	public  int               wbrojac    = 0;	//ukupno izlistavanih slogova
	protected JLabel          poruka;
	/**
	 * Appended as raw text after the fixed WHERE conditions of both queries. The main query
	 * continues directly with "order by", so the value must end with a space; the default single
	 * space supplies that separator.
	 */
	public  String            sql_where  = " ";
	/**
	 * The w_ fields come from args[0] to args[6]; w_poduzece, w_godina and w_trgovina are written
	 * into the SQL without quotes, so they must be valid SQL literals.
	 */
	public	String		  w_poduzece = "0";
	public	String 		  w_nivo    = "0";
	public	String 		  w_skladiste   = "0";
	public	String		  w_trgovina= "0";
	public	String		  w_godina  = "0";
	public	String		  w_status  = "0";
	public	String 		  w_operater = "";
	/**
	 * Upper bound on rows shown; for example a count of 2500 is cut to 1000.
	 */
	public  int w_limit = 1000; 		//limit koliko se dohvaća zapisa iz baze

	/**
	 * Self reference so the anonymous listeners can pass this window as parent to child windows
	 * and to the error dialog.
	 */
	In82p01       frame;
	Li02p01      li02Frame;
	JTable 			jt;
        /**
         * The 21 column headers; header i matches element i of every row vector built in
         * getFileStats.
         */
        Vector	vnames;

	/**
	 * Not used by the first table, which gets its own model from the JTable constructor;
	 * pomrefresh loads rows into it and installs it on jt.
	 */
	DefaultTableModel _model = new DefaultTableModel();


        /**
         * args must hold at least seven entries, otherwise reading args[6] throws and main only
         * prints the error.
         */
        public In82p01(String[] args){
	  super.setTitle("Knjiga ulaznih faktura sa INVESTICIJAMA");
	  this.setLocation(110,100);

	  this.setSize(800,555);
	  frame=this;
	  this.addWindowListener(
		new WindowAdapter() {
		public void windowClosing(
			WindowEvent e
		){
		  // Closing is attempted without checking con; a null or already closed connection only
		  // lands in the empty catch.
		  try{
		    con.close();
		  } catch(Exception e1){
		  }
		  // Resets the extra filter so a later load on this same object uses only the fixed
		  // conditions.
		  sql_where=" ";
		}
	  });
	 w_poduzece  = args[0];
	 w_nivo      = args[1];
	 w_skladiste     = args[2];
	 w_trgovina  = args[3];
	 w_godina    = args[4];
	 w_status    = args[5];
	 w_operater  = args[6];
      try{
	IniXml.IniXml();
      } catch(Exception ep){ep.printStackTrace();}
	helpDirectory		=	IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory	=	IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory		=	IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath		=	IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver		=	IniXml.opcije.get("dbDriver", "N/A");
	dbUrl			=	IniXml.opcije.get("dbUrl", "N/A");
	dbUser			=	IniXml.opcije.get("dbUser", "N/A");
	dbPassword		=	IniXml.opcije.get("dbPassword", "N/A");

	// The driver class is loaded by name from dbDriver before DriverManager is asked for a
	// connection; any failure is printed and con remains null.
	try{
	  String databaseDriverName = dbDriver;
	  Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  
	} catch (Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage());	  
	}

        // Rows are loaded before the table exists; if getFileStats returns null the JTable's
        // default model treats it as no rows, so the grid starts empty.
        Vector stats=getFileStats();
	vnames= new Vector();

	// The trailing comments give the column index and a width; the widths actually used are the
	// preferred widths set further down.
	vnames.add(Fun.Convert("Redni")); //0 0,70
	vnames.add(Fun.Convert("Partner")); //1 0,70
	vnames.add(Fun.Convert("Naziv partnera")); //2 1,70
	vnames.add(Fun.Convert("Invest.")); //3 0,90
	vnames.add(Fun.Convert("Naziv investicije")); //4 1,70

	vnames.add(Fun.Convert("Ugovor")); //5 0,90
	vnames.add(Fun.Convert("Opis")); //6  1,70
	vnames.add(Fun.Convert("Datum \nknj.")); //7  0,70
	vnames.add(Fun.Convert("Datum \nfakt.")); //8 0,70
	vnames.add(Fun.Convert("Datum \nDVO-a ")); //9 0,70

	vnames.add(Fun.Convert("Iznos \nukupno")); //10 1,00
	vnames.add(Fun.Convert("Iznos \nfakture ")); //11 1,00
	vnames.add(Fun.Convert("Rabat")); //12 1,00
	vnames.add(Fun.Convert("Pla}eni \niznos")); //13 1,00
	vnames.add(Fun.Convert("Ostaje za \nplatiti ")); //14 1,00
	vnames.add(Fun.Convert("Devizni izn. \nukupno")); //15 1,00
	vnames.add(Fun.Convert("Deviza")); //16 0,70
	vnames.add(Fun.Convert("Rje{eno")); //17 0,70
	vnames.add(Fun.Convert("Prenos")); //18 0,70
	vnames.add(Fun.Convert("Vrsta \ndok.")); //19 0,70
	vnames.add(Fun.Convert("Obrada \nPDV-a")); //20 0,70

	// Every cell is read-only; changes are made only through the child windows opened by the
	// buttons.
	jt=new JTable(stats,vnames){
		private static final long serialVersionUID = 1L;
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		}
	};
	// With resizing off each column keeps its preferred width; the widths add up to 1990 pixels
	// against an 800 pixel frame, so the scroll pane shows a horizontal bar.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);

	// The scroll pane is added again at NORTH further down; adding a component a second time moves
	// it, so it ends up in NORTH.
	JScrollPane jsp=new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);

        getContentPane().setBounds(75,  90,  800,  800);  //x y sizeX sizeY
	Font pomfont=new Font("Dialog",Font.BOLD,15);
	jt.getTableHeader().setFont(pomfont);
	// The same widths are set again in pomrefresh, so a change here must be repeated there.
	jt.getColumnModel().getColumn(0).setPreferredWidth(70);
	jt.getColumnModel().getColumn(1).setPreferredWidth(70);
	jt.getColumnModel().getColumn(2).setPreferredWidth(170);
	jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	jt.getColumnModel().getColumn(4).setPreferredWidth(170);
	jt.getColumnModel().getColumn(5).setPreferredWidth(90);
	jt.getColumnModel().getColumn(6).setPreferredWidth(170);
	jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	jt.getColumnModel().getColumn(8).setPreferredWidth(70);
	jt.getColumnModel().getColumn(9).setPreferredWidth(70);
	jt.getColumnModel().getColumn(10).setPreferredWidth(100);
	jt.getColumnModel().getColumn(11).setPreferredWidth(100);
	jt.getColumnModel().getColumn(12).setPreferredWidth(100);
	jt.getColumnModel().getColumn(13).setPreferredWidth(100);
	jt.getColumnModel().getColumn(14).setPreferredWidth(100);
	jt.getColumnModel().getColumn(15).setPreferredWidth(100);
	jt.getColumnModel().getColumn(16).setPreferredWidth(70);
	jt.getColumnModel().getColumn(17).setPreferredWidth(70);
	jt.getColumnModel().getColumn(18).setPreferredWidth(70);
	jt.getColumnModel().getColumn(19).setPreferredWidth(70);
	jt.getColumnModel().getColumn(20).setPreferredWidth(70);

	// One shared MultiLineHeaderRenderer serves every column; several header texts contain line
	// breaks.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1 = jt.getColumnModel().getColumns();
	while(enum1.hasMoreElements()){
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	// The three instances differ only in alignment, and each one shades whole rows from column 17.
	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(ColorCellRenderer.RIGHT);

	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(ColorCellRenderer.CENTER);

        ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(ColorCellRenderer.LEFT);
	
	
	// Columns 0, 1 and 3 are right aligned, 2 and 4 to 6 left, 7 to 9 use DateRenderer, 10 to 16,
	// 19 and 20 right, and 17 and 18 centred; pomrefresh repeats this mapping.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);

        TableColumn namecol1a = jt.getColumnModel().getColumn(3);
	namecol1a.setCellRenderer(renderer_right);
	
	TableColumn namecol2a = jt.getColumnModel().getColumn(4);
	namecol2a.setCellRenderer(renderer_left);

	TableColumn namecol3a = jt.getColumnModel().getColumn(5);
	namecol3a.setCellRenderer(renderer_left);

	TableColumn namecol3 = jt.getColumnModel().getColumn(6);
	namecol3.setCellRenderer(renderer_left);

	TableColumn namecol4 = jt.getColumnModel().getColumn(7);
	namecol4.setCellRenderer(new DateRenderer());

	TableColumn namecol5 = jt.getColumnModel().getColumn(8);
	namecol5.setCellRenderer(new DateRenderer());

	TableColumn namecol6 = jt.getColumnModel().getColumn(9);
	namecol6.setCellRenderer(new DateRenderer());

	TableColumn namecol7 = jt.getColumnModel().getColumn(10);
	namecol7.setCellRenderer(renderer_right);

	TableColumn namecol8 = jt.getColumnModel().getColumn(11);
	namecol8.setCellRenderer(renderer_right);

	TableColumn namecol9 = jt.getColumnModel().getColumn(12);
	namecol9.setCellRenderer(renderer_right);
	
	TableColumn namecol10 = jt.getColumnModel().getColumn(13);
	namecol10.setCellRenderer(renderer_right);

	TableColumn namecol11 = jt.getColumnModel().getColumn(14);
	namecol11.setCellRenderer(renderer_right);

	TableColumn namecol12 = jt.getColumnModel().getColumn(15);
	namecol12.setCellRenderer(renderer_right);
	
	TableColumn namecol13 = jt.getColumnModel().getColumn(16);
	namecol13.setCellRenderer(renderer_right);

	TableColumn namecol14 = jt.getColumnModel().getColumn(17);
	namecol14.setCellRenderer(renderer_center);
	
	TableColumn namecol15 = jt.getColumnModel().getColumn(18);
	namecol15.setCellRenderer(renderer_center);
	
	TableColumn namecol16 = jt.getColumnModel().getColumn(19);
	namecol16.setCellRenderer(renderer_right);

	TableColumn namecol17 = jt.getColumnModel().getColumn(20);
	namecol17.setCellRenderer(renderer_right);

	JButton JB_dodavanje = new JButton("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	
	JButton JB_ispravak = new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
	
	JButton JB_uplate = new JButton("Unos Uplata");
	JB_uplate.setMnemonic(KeyEvent.VK_U);
	
	JButton JB_primke = new JButton("Unos Primki");
	JB_primke.setMnemonic(KeyEvent.VK_M);

	JButton JB_brisi = new JButton("Brisanje");
	JB_brisi.setMnemonic(KeyEvent.VK_B);

	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);

        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);


	JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);

	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);



        // Edit action: authorisation is checked under the key Li02p0_2_3. After approval par[6] is
        // replaced by the operator and par[7] gets the invoice number from model column 0.
        JB_ispravak.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent evt) {
	  int yk=jt.getSelectedRow(); 
	  String[] par ={ "","","","","","","" ,"","","","","","","" ,""};
	  par[0]=w_poduzece;
	  par[1]=w_nivo;
	  par[2]=w_skladiste;
	  par[3]=w_trgovina;
	  par[4]=w_godina;
	  par[5]=w_status;
	  par[6]="Li02p0_2_3";
	  boolean stat=Autorizacija.Autorizacija(par);
	  if(stat){
	  try{
	    // getSelectedRow returns -1 when nothing is selected, which leads to the prompt in the
	    // else branch.
	    if ( yk> -1 )  {
	      par[6]= w_operater;
	      // getValueAt takes a view column, so each model index is converted first; this keeps the
	      // right value when the user has dragged columns into another order.
	      par[7]=jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();

              // Column 20 picks the editor: 0, 999, blank or unparseable text (including a null
              // cell, whose toString throws) opens Li02p01_2, and any other number, for example 3,
              // opens Li02p01_3.
              int iii=0;
	      try{
	        iii=Integer.parseInt(jt.getValueAt(yk, jt.convertColumnIndexToView(20)).toString().trim());
	      } catch(Exception ep){ iii=0;}
	      if(iii==0 || iii==999){
	        Li02p01_2.main(par,li02Frame);
	      } else {
	        Li02p01_3.main(par,li02Frame);
	      }
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(" "));
	    } else {   //yk
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	    }  //yk
	  } catch(Exception ep){ep.printStackTrace(); }
	  } else {
	    Greska();
	  }
	}
	});

        // Payment action, authorised under In82p01_4. It passes the invoice number, investment
        // code and name, contract and partner code in par[7] to par[11], with par[12] fixed at
        // "0", and this frame as parent.
        JB_uplate.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent evt) {
	  int yk=jt.getSelectedRow(); 
	  String[] par ={ "","","","","","","" ,"","","","","","","" ,""};
	  par[0]=w_poduzece;
	  par[1]=w_nivo;
	  par[2]=w_skladiste;
	  par[3]=w_trgovina;
	  par[4]=w_godina;
	  par[5]=w_status;
	  par[6]="In82p01_4";
	  boolean stat=Autorizacija.Autorizacija(par);
	  if(stat){
	  try{
	    if ( yk> -1 )  {
	      Fun.MyDebug("----yk="+yk);
	      par[6]= w_operater;
	      par[7]=jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();  //redbru
	      par[8]=jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();    //sifrai
	      par[9]=jt.getValueAt(yk, jt.convertColumnIndexToView(4)).toString();    //nazivi
	      par[10]=jt.getValueAt(yk, jt.convertColumnIndexToView(5)).toString();   //sifugo
              par[11]=jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();   //sifpart
              par[12]="0";

	      In82p01_4.main(par,frame);   
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(" "));
	    } else {   //yk
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	    }  //yk
	  } catch(Exception ep){ep.printStackTrace(); }
	  } else {
	    Greska();
	  }

	}
	});
	
	// Delete action, authorised under In82p01_3; after approval it only updates poruka, clearing
	// it when a row is selected and showing a prompt otherwise.
	JB_brisi.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt) {
	  int yk=jt.getSelectedRow(); 
	  String[] par ={ "","","","","","","" ,"","",""};
	  par[0]=w_poduzece;
	  par[1]=w_nivo;
	  par[2]=w_skladiste;
	  par[3]=w_trgovina;
	  par[4]=w_godina;
	  par[5]=w_status;
	  par[6]="In82p01_3";
	  boolean stat=Autorizacija.Autorizacija(par);
	  if(stat){
	    try{
	      if ( yk> -1 )  {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	      } else {   //yk
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Selektiraj tip virmana za brisanje"));
	      }  //yk
	    } catch(Exception ep){ep.printStackTrace(); }
	  } else {
	    Greska();
	  }
	}
	});
	 
	// Search action, authorised under In82p01_6; it needs no selected row and passes the
	// seven-entry par with this frame.
	JB_trazi.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent evt) {
	  String[] par ={ "","","","","","","" };
	  par[0]=w_poduzece;
	  par[1]=w_nivo;
	  par[2]=w_skladiste;
	  par[3]=w_trgovina;
	  par[4]=w_godina;
	  par[5]=w_status;
	  par[6]="In82p01_6";
	  boolean stat=Autorizacija.Autorizacija(par);
	  if(stat){
	    try{
	      In82p01_6.main(par,frame);	   
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(" "));
	    } catch(Exception ep){ep.printStackTrace(); }
	  } else {
	    Greska();
	  }
	}
	});
	 
	JB_refres.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent evt) {
	 // Reloads the rows with the current w_ fields and sql_where.
	 pomrefresh();
	}
	});
	 

	 
	JB_help.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent evt) {

	  // The path is helpDirectory, a slash and w_prghelp with .pdf; with helpDirectory "/h" it
	  // becomes "/h/In82p01.pdf".
	  String[] ppp = { helpDirectory+"/"+   w_prghelp+".pdf"} ;

	  try{
	    Fun.run( ppp );
	  } catch(Exception e){ e.printStackTrace();}
	}
	});

	 // poruka is created after the listeners that use it; they only read it when clicked, by which
	 // time the constructor has finished.
	 poruka = new JLabel(" " );
	 poruka.setHorizontalAlignment(SwingConstants.CENTER);
	 poruka.setForeground(Color.red);
	 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	 // A JPanel's default FlowLayout ignores the BorderLayout constraint, so here and in p
	 // components are placed in a row in the order they are added.
	 JPanel p1 = new JPanel();
	 p1.add(poruka, BorderLayout.CENTER);


	JPanel p = new JPanel();
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_uplate, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);

	 // Final layout: table at NORTH, message line at CENTER, button row at SOUTH.
	 Container contentPane=getContentPane();
	 contentPane.add(jsp, BorderLayout.NORTH);
	 contentPane.add(p1, BorderLayout.CENTER);
	 contentPane.add(p, BorderLayout.SOUTH);
	 setContentPane(contentPane);
	 Fun.center(this);

}


	/**
	 * An inner class so it can read jt. Every cell of a row takes its background from that row's
	 * column 17: "DA" gives a green tint, anything else a red tint, and the selected row overrides
	 * both.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {

    	private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, 
                int row, int column
        ){
            Component pt = super.getTableCellRendererComponent(
                                        table, value, isSelected, hasFocus, row, column);

            // row colour follows the "Rješeno" column
            String rj= table.getValueAt(row, table.convertColumnIndexToView(17)).toString();
            if(rj.compareTo("DA")==0 ){
		    super.setBackground(new Color( 224, 240, 224 ));
            } else {
		    super.setBackground(new Color( 240, 224, 224 ));
            }
	    // Only the row that jt.getSelectedRow returns, the lowest selected index, gets the
	    // highlight colour, whatever isSelected says.
	    if( jt.getSelectedRow()==row ) {
	      super.setBackground(new Color( 221, 255, 242 ));
	    }
 
	    return pt;
        }
    }

    /**
     * Adds date formatting to the row shading. A Date is shown as two-digit day, two-digit month
     * and four-digit year separated by dots, the placeholder strings from getFileStats are shown
     * unchanged and null becomes empty text.
     */
    class DateRenderer extends ColorCellRenderer {

            private static final long serialVersionUID = 1L;
    		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy") ;
	
	public DateRenderer() { super(); }
	
	public void setValue(Object value) {
	  if (formatter==null) {
	    formatter = DateFormat.getDateInstance();
	    setHorizontalAlignment(RIGHT);
	  }
	  setText((value == null) ? "" : (value instanceof java.util.Date) ? formatter.format(value) : value.toString());
	  // Right alignment is set again on every call, so all three date columns stay right aligned.
	  setHorizontalAlignment(RIGHT);
	}
    }

        public Vector getFileStats() {
	try{
         // The paid-sum subquery is the 39th item in the select list and has no alias, so the code
         // below reads it by position 39. It sums placeno from tufup rows whose veza equals the
         // invoice's redbru in the same company, year and unit; coalesce counts null amounts as 0,
         // and an invoice with no rows there gets null. Left joins keep invoices without a
         // matching partner or investment, with null names.
         String sql= "select  t1.poduzece ,"+
  	          "        t1.oj 	  ,"+
	          "        t1.redbru   ,"+
	          "        t1.datknj   ,"+
	          "        t1.datfak   ,"+
	          "        t1.sifpart  ,"+
	          "        t1.opis 	  ,"+
	          "        t1.datdvo   ,"+
                  "        t1.iznos 	  ,"+
	          "        t1.rabpos   ,"+
	          "        t1.rabizn  ,"+
  	          "        t1.rjeseno  ,"+
	          "        t1.iznospl  ,"+
	          "        t1.dev 	  ,"+
	          "        t1.iznosd   ,"+
	          "        t1.veza 	  ,"+
	          "        t1.statvir  ,"+
	          "        t1.indik 	  ,"+
	          "        t1.autosd   ,"+
	          "        t1.vrsta 	  ,"+
	          "        t1.pozivo1  ,"+
	          "        t1.pozivo2  ,"+
	          "        t1.oper 	  ,"+
		  "        t1.pdvodbi  ,"+
	          "        t1.neodbi   ,"+
	          "        t1.broobr   ,"+
	          "        t1.vrprom   ,"+
	          "        t1.osnov 	 ,"+
	          "        t1.marza 	  ,"+
	          "        t1.naiznos  ,"+
	          "        t1.veiznos  ,"+
	          "        t1.primka   ,"+
	          "        t1.osnov0   ,"+
	          "        t1.konto 	,"+
	          "        t1.sifrai   ,"+
	          "        t4.nazivi   ,"+
	          "        t1.sifugo   ,"+
	          "        t2.nazpart1 ,"+
  	          "( select sum(coalesce(placeno,0)) from tufup t3 where "+		//39
		  "	         t3.poduzece = "+w_poduzece+" and "+
		  "		 t3.godina  =  "+w_godina+" and "+
		  "		 t3.oj      =  "+w_trgovina+" and "+
		  "		 t3.veza    = t1.redbru   "+
		  "		)                          "+
	          " from  tufa t1"+
		  " left join tpartner t2 on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart  "+
		  " left join i_tinvest t4  on t1.poduzece=t4.poduzece and t1.sifrai=t4.sifrai "+
	          " where t1.poduzece = "+w_poduzece+"   and t1.godina  = "+w_godina +"   and t1.oj      = "+w_trgovina ;
	          // Rows are ordered by company and unit, and within them by redbru from highest to
	          // lowest.
	          sql=sql+sql_where+"order by t1.poduzece,t1.oj ,t1.redbru desc";
		  
		  
	Fun.MyDebug("----"+sql);
	
	// The count only bounds the read loop below; the loop also stops as soon as the main result
	// set runs out, so fewer rows than the count can appear.
	String sql_count="select count(*) "+
			" from tufa t1, tpartner t2 "+
		  	" where t1.poduzece  = "+w_poduzece+
		  	"  and  t2.poduzece = t1.poduzece "+
		  	"  and  t2.sifpart =  t1.sifpart "+
			"  and  t1.godina  = "+w_godina;
		  	
	sql_count = sql_count + sql_where; 
	
	Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        //Ukupan broj slogova za upit	
	Statement stmt_count=con.createStatement();
	ResultSet rs1=stmt_count.executeQuery(sql_count);
	rs1.next();
	wbrojac=rs1.getInt(1);
	// For example a count of 2500 lets at most 1000 rows be read.
	if(wbrojac > w_limit){wbrojac=w_limit;}
	rs1.close();
        stmt_count.close();

        Vector results= new Vector();
        Vector red =null;
	
	int i=0;
	for(i=0;i<wbrojac;i++) {
	 if(rs.next()){
	  red=new Vector();
	  red.add(rs.getString("redbru"));	//0
	  red.add(rs.getString("sifpart"));     //1
	  red.add(rs.getString("nazpart1"));	//2
	  red.add(rs.getString("sifrai"));	//3
	  red.add(rs.getString("nazivi"));	//4
	  red.add(rs.getString("sifugo"));	//5
	  red.add(rs.getString("opis"));	//6
	  
	  // Dates arrive as yyyy-MM-dd text and become Date objects for DateRenderer; a null or
	  // unparseable value throws inside parse and the placeholder string is stored instead.
	  SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	  try{
	    red.add(datpom.parse(rs.getString("datknj")));	//7 date
	  } catch(Exception sqlf){ red.add("  .  .   "); }
	  try{
	    red.add(datpom.parse(rs.getString("datfak")));	//8 date
	  } catch(Exception sqlf){ red.add("  .  .   "); }
	  try{
	    red.add(datpom.parse(rs.getString("datdvo")));	//9 date
	  } catch(Exception sqlf){ red.add("  .  .   "); }

	  // Column 10 holds iznospl and column 11 holds iznos, matching the order of vnames.
	  red.add(rs.getString("iznospl"));	//10
	  red.add(rs.getString("iznos"));	//11
	  red.add(rs.getString("rabizn"));	//12
	  
	  // The paid sum from the subquery; it may be null when the invoice has no payment rows.
	  red.add(rs.getString(39));		//13
	
	  // Column 14 is iznospl minus the paid sum, with either one counted as 0 when null or not
	  // numeric; iznospl 1500 and paid 400 give 1100, which is then formatted with the grouping
	  // pattern.
	  double d_1=0.0,d_2=0.0,d_3=0.0;
	  try{
   	    d_1 =Double.parseDouble(rs.getString(39).trim()); //ura
	  } catch (Exception sqlf){d_1=0.0;}

	  try{
   	    d_2 =Double.parseDouble(rs.getString("iznospl").trim()); //plac
	  } catch (Exception sqlf){d_2=0.0;}

	  d_3 = d_2 - d_1 ;	//razlika
	  String iznosStr =Fun.FormatDouble(d_3,"###,###,##0.00");
	  red.add(iznosStr);  	//14

	  red.add(rs.getString("iznosd"));	//15
	  red.add(rs.getString("dev"));		//16
	  // trim is called on these three values directly, so a null in rjeseno, autosd or vrsta
	  // throws and the outer catch makes the whole load return null.
	  red.add(rijeseno(rs.getString("rjeseno").trim()));//17
  	  red.add(preneseno(rs.getString("autosd").trim()));//18
	  red.add(vrsta(rs.getString("vrsta").trim()));	//19
	  red.add(rs.getString("broobr"));	//20
  
	  results.add(red);
	 } else {
	  break;
	 }
	} //for
        rs.close();
        stmt_read.close();
	return (results);
	} catch (Exception sqle){
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return (null);
	}


   }

   /**
    * Maps a numeric status to the text in column 17: 7 or below gives "NE", 8 and above "DA",
    * non-numeric text "??"; for example "7" gives "NE" and "8" gives "DA".
    */
   private String rijeseno(String param){
	String odgovor="";
	int ppp=0;
	try{
	 ppp=Integer.parseInt(param);
	 if(ppp <= 7) odgovor="NE" ;
	 else odgovor="DA";
	} catch(Exception e) { odgovor="??"; }
	return(odgovor);
   }
   /**
    * Column 18 text: a number above 0 gives "DA", 0 or below "NE", non-numeric text "??".
    */
   private String preneseno(String param){
	String odgovor="";
	int ppp=0;
	try{
	 ppp=Integer.parseInt(param);
	 if(ppp <= 0) odgovor="NE" ;
	 else odgovor="DA";
	} catch(Exception e) { odgovor="??"; }
	return(odgovor);
   }
   /**
    * Column 19 text: 1, 2 and 3 map to the three document types, any other number gives "Error"
    * and non-numeric text gives "??".
    */
   private String vrsta(String param){
	String odgovor="";
	int ppp=0;
	try{
	 ppp=Integer.parseInt(param);
	 if(ppp == 1)			odgovor="Račun" ;
 	 else if(ppp == 2)		odgovor="Predračun";
 	 else if(ppp == 3)		odgovor="Ostalo";
 	 else				odgovor="Error";
	} catch(Exception e) { odgovor="??"; }
	return(odgovor);
   }
   			/////////////////////////////
			//    pomrefresh           //
		        /////////////////////////////
	public void pomrefresh() {
	 String[] par ={ "","","","","","","" };
	  par[0]=w_poduzece;
	  par[1]=w_nivo;
	  par[2]=w_skladiste;
	  par[3]=w_trgovina;
	  par[4]=w_godina;
	  par[5]=w_status;
	  par[6]=w_operater;

	  // Runs the query again, so changes made in the child windows, or a new sql_where, show up.
	  Vector pom=getFileStats();

           // Loading new data and column names makes the table rebuild its columns, which drops
           // widths and renderers; that is why all of them are set again below.
           _model.setDataVector(pom, vnames);
	   // The first refresh moves jt from the constructor's model to _model; later refreshes reuse
	   // the same model object.
	   jt.setModel(_model);
	  
	  Font pomfont=new Font("Dialog",Font.BOLD,15);
	  jt.getTableHeader().setFont(pomfont);
	jt.getColumnModel().getColumn(0).setPreferredWidth(70);
	jt.getColumnModel().getColumn(1).setPreferredWidth(70);
	jt.getColumnModel().getColumn(2).setPreferredWidth(170);
	jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	jt.getColumnModel().getColumn(4).setPreferredWidth(170);
	jt.getColumnModel().getColumn(5).setPreferredWidth(90);
	jt.getColumnModel().getColumn(6).setPreferredWidth(170);
	jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	jt.getColumnModel().getColumn(8).setPreferredWidth(70);
	jt.getColumnModel().getColumn(9).setPreferredWidth(70);
	jt.getColumnModel().getColumn(10).setPreferredWidth(100);
	jt.getColumnModel().getColumn(11).setPreferredWidth(100);
	jt.getColumnModel().getColumn(12).setPreferredWidth(100);
	jt.getColumnModel().getColumn(13).setPreferredWidth(100);
	jt.getColumnModel().getColumn(14).setPreferredWidth(100);
	jt.getColumnModel().getColumn(15).setPreferredWidth(100);
	jt.getColumnModel().getColumn(16).setPreferredWidth(70);
	jt.getColumnModel().getColumn(17).setPreferredWidth(70);
	jt.getColumnModel().getColumn(18).setPreferredWidth(70);
	jt.getColumnModel().getColumn(19).setPreferredWidth(70);
	jt.getColumnModel().getColumn(20).setPreferredWidth(70);

	// Same header renderer and column mapping as in the constructor; both places must stay in
	// step.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1 = jt.getColumnModel().getColumns();
	while(enum1.hasMoreElements()){
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(ColorCellRenderer.RIGHT);

	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(ColorCellRenderer.CENTER);

        ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(ColorCellRenderer.LEFT);
	
	
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);

        TableColumn namecol1a = jt.getColumnModel().getColumn(3);
	namecol1a.setCellRenderer(renderer_right);
	
	TableColumn namecol2a = jt.getColumnModel().getColumn(4);
	namecol2a.setCellRenderer(renderer_left);

	TableColumn namecol3a = jt.getColumnModel().getColumn(5);
	namecol3a.setCellRenderer(renderer_left);

	TableColumn namecol3 = jt.getColumnModel().getColumn(6);
	namecol3.setCellRenderer(renderer_left);

	TableColumn namecol4 = jt.getColumnModel().getColumn(7);
	namecol4.setCellRenderer(new DateRenderer());

	TableColumn namecol5 = jt.getColumnModel().getColumn(8);
	namecol5.setCellRenderer(new DateRenderer());

	TableColumn namecol6 = jt.getColumnModel().getColumn(9);
	namecol6.setCellRenderer(new DateRenderer());

	TableColumn namecol7 = jt.getColumnModel().getColumn(10);
	namecol7.setCellRenderer(renderer_right);

	TableColumn namecol8 = jt.getColumnModel().getColumn(11);
	namecol8.setCellRenderer(renderer_right);

	TableColumn namecol9 = jt.getColumnModel().getColumn(12);
	namecol9.setCellRenderer(renderer_right);
	
	TableColumn namecol10 = jt.getColumnModel().getColumn(13);
	namecol10.setCellRenderer(renderer_right);

	TableColumn namecol11 = jt.getColumnModel().getColumn(14);
	namecol11.setCellRenderer(renderer_right);

	TableColumn namecol12 = jt.getColumnModel().getColumn(15);
	namecol12.setCellRenderer(renderer_right);
	
	TableColumn namecol13 = jt.getColumnModel().getColumn(16);
	namecol13.setCellRenderer(renderer_right);

	TableColumn namecol14 = jt.getColumnModel().getColumn(17);
	namecol14.setCellRenderer(renderer_center);
	
	TableColumn namecol15 = jt.getColumnModel().getColumn(18);
	namecol15.setCellRenderer(renderer_center);
	
	TableColumn namecol16 = jt.getColumnModel().getColumn(19);
	namecol16.setCellRenderer(renderer_right);

	TableColumn namecol17 = jt.getColumnModel().getColumn(20);
	namecol17.setCellRenderer(renderer_right);



	   
	   // Clears any earlier prompt left by the buttons.
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert(" "));

	} //pomrefresh

   /**
    * Signals a refused authorisation with the look-and-feel error feedback and then an error
    * dialog over this frame.
    */
   private void Greska(){
	UIManager.getLookAndFeel().provideErrorFeedback(frame);
	Fun.ErrDialog(frame,  Fun.Convert("Niste autorizirani."));
   }


  /**
   * Forwards the launch arguments unchanged; an exception from the constructor, such as too few
   * arguments, is printed and no window is shown.
   */
  public static void main(String[] args) {
	try {
	  In82p01 tf= new In82p01 (args);
	  tf.setVisible(true);
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	}
  }
}
